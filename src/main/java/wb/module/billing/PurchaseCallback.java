package wb.module.billing;

import android.os.Message;

import com.google.mmpay.d;
import com.google.mmpay.f;
import com.google.mmpay.g;

final class PurchaseCallback implements f {

    private final PayCallback callback;

    PurchaseCallback(BillingManager manager, PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(g config) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = config.a;
        msg.obj = callback;
        BillingManager.handler.sendMessage(msg);
        if (callback != null) {
            callback.onResult(d.a);
        }
    }
}
