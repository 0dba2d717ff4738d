// Stand-in: the answer that every billing SDK stand-in in stubs/ gives to a purchase, and the exit
// question of their exit screens. It answers unpaid unless a test's own call sets another answer.
package standin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public final class Billing {
	public static final int UNPAID = 0;
	public static final int PAID = 1;
	public static final int CANCEL = 2;

	private static int answer = UNPAID;

	public static void setAnswer(int next) {
		answer = next;
	}

	/** The SDK's code for the current answer. */
	public static int pick(int paid, int unpaid, int cancel) {
		return answer == PAID ? paid : answer == CANCEL ? cancel : unpaid;
	}

	/** Runs an SDK callback on the main thread a little later, as the SDKs answer. */
	public static void later(Runnable callback) {
		new Handler(Looper.getMainLooper()).postDelayed(callback, 100);
	}

	/** Asks whether to leave the game; the buttons run onExit or onCancel. */
	public static void askExit(Context context, final Runnable onExit, final Runnable onCancel) {
		new AlertDialog.Builder(context).setMessage("确认退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onExit.run();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onCancel.run();
					}
				}).show();
	}
}
