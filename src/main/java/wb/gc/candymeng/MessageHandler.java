/*
 * Runs toasts and purchase starts on the thread of GameActivity's static handler. MSG_TOAST shows
 * msg.obj as a long toast, and MSG_START_PAY starts a purchase using the table index in arg1.
 */
package wb.gc.candymeng;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import wb.module.billing.BillingManager;

final class MessageHandler extends Handler {
	static final int MSG_TOAST = 1;
	static final int MSG_START_PAY = 2;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MSG_TOAST:
			Toast.makeText(GameActivity.instance, (CharSequence) msg.obj,
					Toast.LENGTH_LONG).show();
			break;
		case MSG_START_PAY:
			final int payId = msg.arg1;
			int ret = BillingManager.getInstance().pay(payId,
					GameActivity.instance);
			Log.d("PayCall", "ret=" + ret);
			// Return codes -1, -2 and -3 each get a toast, while any other code is only logged.
			if (ret == -1) {
				GameActivity.showToast("初始化未完成");
			} else if (ret == -2) {
				GameActivity
						.showToast("该计费点不存在");
			} else if (ret == -3) {
				GameActivity
						.showToast("抱歉，暂时不支持此手机运营商的计费服务");
			}
			break;
		}
	}
}
