/*
 * Handles the what == 1 message posted by PurchaseCallback: arg1 carries the remote channel ID,
 * which is initialized through BillingManager, and the PayCallback in obj gets onFinished only if
 * that ID resolves to a channel.
 */
package wb.module.billing;

import android.os.Handler;
import android.os.Message;

import wb.module.billing.channel.PayChannel;

final class MainHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            BillingManager.getInstance().initChannel(msg.arg1);

            if (msg.obj != null) {
                PayChannel channel = BillingManager.getInstance().getChannel(msg.arg1);
                if (channel != null && msg.obj != null) {
                    PayCallback callback = (PayCallback) msg.obj;
                    callback.onFinished();
                }
            }
        }
    }
}
