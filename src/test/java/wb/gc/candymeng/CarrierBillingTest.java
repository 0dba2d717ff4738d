/*
 * Drives the game's pay entry point PayCall.payIAP on launches with different SIM operators and
 * server channels, then checks the line native code logs, "nativeAddCoin <first> <second>". By
 * these assertions the first number is the pay id on success, -1 on an unpaid answer and -2 on a
 * cancel. Each test sets the SIM through Robolectric's TelephonyManager shadow and launches with
 * Launch.game. It then sets the answer with Billing.setAnswer and pays. Tests that choose a server
 * channel rely on the @After method to put it back.
 */
package wb.gc.candymeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.google.extra.PayPoint;
import com.google.extra.PayPointTable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Billing;
import standin.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class CarrierBillingTest {
	@After
	public void serveTheDataChannel() {
		// -1 is the channel the tests without setChannel launch on, so without this reset a
		// channel chosen by one test would reach the next launch.
		MakerServer.setChannel(-1);
	}

	/**
	 * The SIM must be shadowed before Launch.game so the launch sees it; with an empty imsi, as in
	 * payReturnsShowTheirToasts, paying gives the unsupported-operator toast.
	 */
	private static GameActivity launchOn(String simOperator, String imsi) throws Exception {
		TelephonyManager tm = RuntimeEnvironment.getApplication()
				.getSystemService(TelephonyManager.class);
		shadowOf(tm).setSimOperator(simOperator);
		shadowOf(tm).setSubscriberId(imsi);
		return Launch.game();
	}

	/** Buys as the native game does, from the GL thread, and gives the coins native got. */
	private static String buy(int payId, int answer) throws Exception {
		// The answer is set on the test thread before the pay is queued, since payIAP then runs on
		// the GL thread.
		Billing.setAnswer(answer);
		// Launch.coins waits through this same GL queue, so the pay event has run before the log
		// is read.
		org.cocos2dx.lib.Cocos2dxGLSurfaceView.getInstance().queueEvent(() -> PayCall.payIAP(payId));
		return Launch.coins();
	}

	@Test
	public void mmPaysWithAChinaMobileSim() throws Exception {
		launchOn("46000", "460001234567890");
		assertEquals("nativeAddCoin 2 6", buy(2, Billing.PAID));
	}

	@Test
	public void aPaidPointWithoutAnIdGivesItsIndex() throws Exception {
		launchOn("46000", "460001234567890");
		PayPointTable table = wb.module.billing.BillingManager.getInstance().getCurrentChannel()
				.getPayConfig();
		// The constructor and the points field are reached through reflection with
		// setAccessible(true), which works whether or not they are public.
		Constructor<PayPoint> point = PayPoint.class.getDeclaredConstructor(int.class, int.class,
				String.class, String.class);
		point.setAccessible(true);
		Field points = PayPointTable.class.getDeclaredField("points");
		points.setAccessible(true);
		// A table item with no id attribute: the charge list knows it by its index, 3.
		((List<PayPoint>) points.get(table)).set(3, point.newInstance(-1, 600, "30000860000104", "解锁关卡"));
		// The item was built with -1 as its first value, yet native is expected to get 3, its
		// place in the list.
		assertEquals("nativeAddCoin 3 6", buy(3, Billing.PAID));
	}

	@Test
	public void mmUnpaidAnswerGivesMinusOne() throws Exception {
		launchOn("46000", "460001234567890");
		// UNPAID puts -1 where the pay id would be; the second number stays 6 as on success.
		assertEquals("nativeAddCoin -1 6", buy(1, Billing.UNPAID));
	}

	@Test
	public void unicomWoPays() throws Exception {
		launchOn("46001", "460011234567890");
		assertEquals("nativeAddCoin 1 7", buy(1, Billing.PAID));
	}

	@Test
	public void unicomWoCancelGivesMinusTwo() throws Exception {
		launchOn("46001", "460011234567890");
		// CANCEL puts -2 where the pay id would be.
		assertEquals("nativeAddCoin -2 7", buy(0, Billing.CANCEL));
	}

	@Test
	public void egamePaysWithATelecomSim() throws Exception {
		launchOn("46003", "460031234567890");
		assertEquals("nativeAddCoin 2 13", buy(2, Billing.PAID));
	}

	@Test
	public void telecomEstoreResultComesBackThroughTheActivityResult() throws Exception {
		// Channel 5 is set before launching so the launch uses it.
		MakerServer.setChannel(5);
		GameActivity game = launchOn("46003", "460031234567890");
		// Confirms the launch sent the channel's charge list before anything is bought.
		assertTrue(Launch.nativeLines().contains("nativeAddChargeInfo 2 400"));
		// getNextStartedActivityForResult removes each start it returns, so this loop empties the
		// queue and the next start read is the store's.
		while (shadowOf(game).getNextStartedActivityForResult() != null) {
			// drops the launch's own starts
		}
		Billing.setAnswer(Billing.PAID);
		// Called on the test thread here; the store start is then awaited with until, which runs
		// the main looper.
		PayCall.payIAP(2);
		Launch.until(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		Intent store = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals("TOOL2", store.getStringExtra("appcode"));
		assertEquals("4", store.getStringExtra("price"));
		// The store activity is built from the captured intent, and whatever result intent it set
		// is handed back to game as a RESULT_OK answer.
		Activity estore = Robolectric.buildActivity(com.estore.ui.CTEStoreSDKActivity.class, store)
				.create().get();
		shadowOf(game).receiveResult(store, Activity.RESULT_OK, shadowOf(estore).getResultIntent());
		// until throws after ten seconds, so this wait is the test's assertion.
		Launch.until(() -> Launch.nativeLines().contains("nativeAddCoin 2 8"));
	}

	@Test
	public void payReturnsShowTheirToasts() throws Exception {
		// Telecom estore looks the id up in its table without a size check.
		MakerServer.setChannel(5);
		launchOn("46003", "460031234567890");
		PayCall.payIAP(9);
		Launch.until(() -> "该计费点不存在".equals(ShadowToast.getTextOfLatestToast()));
		MakerServer.setChannel(-1);
		// A second launch on channel -1 with an empty subscriber id.
		GameActivity game = launchOn("46000", "");
		PayCall.payIAP(1);
		Launch.until(() -> "抱歉，暂时不支持此手机运营商的计费服务".equals(ShadowToast.getTextOfLatestToast()));
		PayCall.payIAP(9);
		Launch.until(() -> "该计费点不存在".equals(ShadowToast.getTextOfLatestToast()));
		// A new init leaves MM waiting for its SDK's answer.
		com.google.mmpay.PayUtils.config = new com.google.mmpay.PayConfig();
		// The fresh PayConfig has timestamp 0, so the wait below can tell when the new init's
		// fetch has landed.
		wb.module.billing.BillingManager.getInstance().init(game, game);
		PayCall.payIAP(1);
		Launch.until(() -> "初始化未完成".equals(ShadowToast.getTextOfLatestToast()));
		// Its config fetch lands here, not in the next test's launch.
		Launch.until(() -> com.google.mmpay.PayUtils.config.timestamp != 0);
		// The sleep and the run of delayed tasks let work posted by the fetch finish, as
		// Launch.game does after its own wait.
		Thread.sleep(100);
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
	}

	@Test
	public void withoutAChannelStartPayShowsItsToast() throws Exception {
		// Channel 3 with a 46000 SIM is expected to give the start-pay toast rather than a
		// nativeAddCoin line.
		MakerServer.setChannel(3);
		launchOn("46000", "460001234567890");
		PayCall.payIAP(1);
		Launch.until(() -> "暂不支持您手机的运营商计费或正在初始化".equals(ShadowToast.getTextOfLatestToast()));
	}
}
