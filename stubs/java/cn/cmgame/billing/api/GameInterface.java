// Stand-in for China Mobile's game billing SDK (GM, exit and more-games screens). Billing answers
// as standin.Billing says; exit asks in a dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import standin.Billing;

/**
 * Unlike China Mobile's SDK, doBilling here ignores useSms, repeated and cpParam and charges
 * nothing, while initializeApp and viewMoreGames only log.
 */
public class GameInterface {
	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_FAILED = 2;
	public static final int RESULT_CANCELLED = 3;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp");
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated,
			final String billingIndex, String cpParam, final IPayCallback callback) {
		final int code = Billing.pick(RESULT_SUCCESS, RESULT_FAILED, RESULT_CANCELLED);
		Billing.later(new Runnable() {
			public void run() {
				callback.onResult(code, billingIndex, null);
			}
		});
	}

	public static void exit(Context context, final GameExitCallback callback) {
		Billing.askExit(context, callback::onConfirmExit, callback::onCancelExit);
	}

	public static void viewMoreGames(Context context) {
		Log.i("GameInterface", "viewMoreGames");
	}
}
