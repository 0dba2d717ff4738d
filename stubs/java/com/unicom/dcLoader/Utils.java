// Stand-in for China Unicom's Wo billing SDK: pays as standin.Billing says (9 paid, 3 cancel,
// 2 unpaid).
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

import standin.Billing;

/**
 * Unlike Unicom's SDK, pay here charges nothing, and initSDK sets nothing up and only logs.
 */
public class Utils {
	private static final Utils INSTANCE = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String code, int flag, String error);
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void initSDK(Context context, int channelId) {
		Log.i("Unipay", "initSDK channel " + channelId);
	}

	public void pay(Context context, final String code, final UnipayPayResultListener listener) {
		final int flag = Billing.pick(9, 2, 3);
		Billing.later(new Runnable() {
			public void run() {
				listener.PayResult(code, flag, flag == 2 ? "支付失败" : "");
			}
		});
	}
}
