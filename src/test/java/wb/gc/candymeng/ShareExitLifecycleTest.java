/*
 * Checks the game's WeChat shares, the toasts for WeChat responses, the exit and more-games calls,
 * and how activity lifecycle calls reach analytics and billing. Sends and lifecycle events are
 * read back from Robolectric's ShadowLog by tag. Each test starts from Launch.game.
 */
package wb.gc.candymeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import wb.module.billing.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class ShareExitLifecycleTest {
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg)
				.collect(Collectors.toList());
	}

	@Test
	public void sharesGoToAFriendAndToTheTimeline() throws Exception {
		Launch.game();
		OffersCall.sendWeiXinToFriend("http://example.test/a", "Candy", "Play with me");
		OffersCall.sendWeiXinMsgToCircle("http://example.test/b", "Candy", "My score");
		List<String> sent = logs("WeChat");
		assertEquals(2, sent.size());
		// Scene 0 is the send to a friend and 1 the timeline; the regex allows no leading zero, so
		// the first send must report a thumbnail of at least one byte.
		assertTrue(sent.get(0), sent.get(0).matches(
				".* scene=0 url=http://example.test/a title=Candy description=Play with me thumb=[1-9]\\d* bytes"));
		assertTrue(sent.get(1), sent.get(1).contains(" scene=1 url=http://example.test/b title=Candy description=My score"));
	}

	@Test
	public void responsesShowTheirToasts() throws Exception {
		Launch.game();
		// Each errCode is matched to its own toast text, index by index; onResp is called directly
		// and the toast is read right after.
		int[] codes = { 0, -2, -4, -5 };
		String[] texts = { "发送成功", "发送取消", "发送被拒绝", "发送返回" };
		for (int i = 0; i < codes.length; i++) {
			BaseResp resp = new BaseResp();
			resp.errCode = codes[i];
			WeChatIAP.getInstance().onResp(resp);
			assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void exitAndMoreGamesShowNothingWithTheSwitchesOff() throws Exception {
		Launch.game();
		// With the server's switches off, neither call shows a dialog or ends the game, even after
		// the main looper is idled.
		OffersCall.showExit();
		OffersCall.openDialogWeb("http://example.test");
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(Launch.nativeLines().contains("nativeEndGame"));
	}

	@Test
	public void lifecycleReachesAnalyticsAndDestroyResetsBilling() throws Exception {
		Launch.game();
		BillingManager before = BillingManager.getInstance();
		// Cleared so that only the pause and resume below are in the log.
		ShadowLog.clear();
		Launch.controller.pause().resume();
		assertEquals(List.of("onPause", "onResume"), logs("MobileAgent"));
		// On this launch only MobileAgent gets lifecycle calls; EgameAgent gets none.
		assertTrue(logs("EgameAgent").isEmpty());
		// Destroying the activity must replace the BillingManager instance; assertNotSame compares
		// identity.
		Launch.controller.pause().stop().destroy();
		assertNotSame(before, BillingManager.getInstance());
	}
}
