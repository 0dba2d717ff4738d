/*
 * Receives the remote pay config requested in BillingManager.init, posts the channel ID and the
 * game's callback to MainHandler for channel setup, then hands the config to the game through
 * onResult.
 */
package wb.module.billing;

import android.os.Message;

import com.google.mmpay.PayConfig;
import com.google.mmpay.PayConfigListener;
import com.google.mmpay.PayUtils;

final class PurchaseCallback implements PayConfigListener {

    private final PayCallback callback;

    PurchaseCallback(BillingManager manager, PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPayConfig(PayConfig config) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = config.channel;
        msg.obj = callback;
        // The message is only queued, so channel init runs later on the handler's thread and
        // onResult below can reach the game before the channel is ready.
        BillingManager.handler.sendMessage(msg);
        if (callback != null) {
            callback.onResult(PayUtils.config);
        }
    }
}
