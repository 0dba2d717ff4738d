/*
 * Drives pay on server channel 2, where buying opens a dialog of five pay types, and checks what
 * native gets after a choice or a cancel. MakerServer.setPaid decides whether the order is
 * reported paid. The file also checks that Purchase.init fails without an app key, and checks the
 * PurchaseMessages texts. The @After puts the channel back to -1 for later launches.
 */
package wb.gc.candymeng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.purchase.Purchase;
import com.google.purchase.PurchaseListener;
import com.google.purchase.PurchaseMessages;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class QpayTest {
	@After
	public void serveTheDataChannel() {
		MakerServer.setChannel(-1);
	}

	/** Launches on Qpay, buys pay point 1 and gives the pay-type dialog. */
	private static AlertDialog buy(boolean paid) throws Exception {
		// Set before Launch.game so the launch uses channel 2.
		MakerServer.setChannel(2);
		Launch.game();
		assertTrue(Launch.nativeLines().contains("nativeAddChargeInfo 2 400"));
		// Set after the launch, because Launch.game resets it to false.
		MakerServer.setPaid(paid);
		PayCall.payIAP(1);
		// The items check passes over any dialog that has no list.
		Launch.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aPaidOrderThroughTheDialogGivesTheCoins() throws Exception {
		AlertDialog dialog = buy(true);
		assertArrayEquals(new CharSequence[] { "支付宝", "银联卡", "话费直付", "网页支付", "网页快捷支付" },
				shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(0);
		assertEquals("nativeAddCoin 1 1", Launch.coins());
	}

	@Test
	public void cancellingTheDialogCancelsThePurchase() throws Exception {
		buy(true).cancel();
		// A cancel expects -2 as the pay id and 0 as the second number.
		assertEquals("nativeAddCoin -2 0", Launch.coins());
	}

	@Test
	public void anUnpaidAnswerFailsThePurchase() throws Exception {
		// Item 4 with an unpaid order expects -1 and 3.
		shadowOf(buy(false)).clickOnItem(4);
		assertEquals("nativeAddCoin -1 3", Launch.coins());
	}

	@Test
	public void initWithoutAnAppKeyFails() {
		final int[] status = { 0 };
		// A null app key; status is read only after idling the main looper, so a callback posted
		// there has also run, and 113 is expected.
		Purchase.setAppInfo("900123", null);
		Purchase.getInstance().init(RuntimeEnvironment.getApplication(), new PurchaseListener() {
			public void onInitResult(int code) {
				status[0] = code;
			}

			public void onPayResult(int code, HashMap data) {
			}
		});
		ShadowLooper.idleMainLooper();
		assertEquals(113, status[0]);
	}

	@Test
	public void messagesNumberCodesAbove104Except1001() {
		assertEquals("尊敬的用户，商品购买成功", PurchaseMessages.messageForCode(102));
		assertEquals("支付结果，取消支付401", PurchaseMessages.messageForCode(401));
		assertEquals("尊敬的用户，话费支付成功后将以短信的方式通知您", PurchaseMessages.messageForCode(1001));
		assertEquals("未定义错误", PurchaseMessages.messageForCode(-7));
	}
}
