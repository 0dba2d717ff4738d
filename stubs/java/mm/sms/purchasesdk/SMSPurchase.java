// Stand-in for China Mobile MM's SMS purchase SDK: no SMS is sent; init answers 100, an order
// answers as standin.Billing says (102 paid, 401 cancel, 0x10f unpaid).
package mm.sms.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import standin.Billing;

/**
 * Unlike MM's SDK, setAppInfo here keeps neither id nor key, and smsOrder ignores imsi and works
 * without an earlier smsInit.
 */
public class SMSPurchase {
	private static final SMSPurchase INSTANCE = new SMSPurchase();
	private int orders;

	public static SMSPurchase getInstance() {
		return INSTANCE;
	}

	public static String getReason(int status) {
		return status == 100 ? "初始化成功" : status == 102 ? "订购成功" : status == 401 ? "取消订购"
				: "订购失败" + status;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
		Log.i("SMSPurchase", "setAppInfo " + appId + " " + appKey + " " + mode);
	}

	public void smsInit(Context context, final OnSMSPurchaseListener listener) {
		Billing.later(new Runnable() {
			public void run() {
				listener.onInitFinish(100);
			}
		});
	}

	public void smsOrder(Context context, String code, final OnSMSPurchaseListener listener,
			String imsi) {
		final int status = Billing.pick(102, 0x10f, 401);
		final HashMap result = new HashMap();
		result.put("Paycode", code);
		if (status == 102) {
			result.put("TradeID", "MM" + (++orders));
		}
		Billing.later(new Runnable() {
			public void run() {
				listener.onBillingFinish(status, result);
			}
		});
	}
}
