// Stand-in for China Telecom Egame's pay SDK: pays as standin.Billing says (unpaid is error -1).
package cn.egame.terminal.paysdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import standin.Billing;

/**
 * Unlike Egame's SDK, this stub charges nothing and reads no entry of params.
 */
public class EgamePay {
	public static void init(Context context) {
		Log.i("EgamePay", "init");
	}

	public static void pay(Context context, final Map params, final EgamePayListener listener) {
		final int answer = Billing.pick(Billing.PAID, Billing.UNPAID, Billing.CANCEL);
		Billing.later(new Runnable() {
			public void run() {
				if (answer == Billing.PAID) {
					listener.paySuccess(params);
				} else if (answer == Billing.CANCEL) {
					listener.payCancel(params);
				} else {
					listener.payFailed(params, -1);
				}
			}
		});
	}
}
