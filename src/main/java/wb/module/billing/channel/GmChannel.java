package wb.module.billing.channel;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.google.extra.g;

import wb.module.billing.PayCallback;

/**
 * The GM billing
 */
public final class GmChannel extends PayChannel implements GameInterface.IPayCallback {

    public GmChannel(Context context) {
        super(context);

        this.payConfig = new com.google.extra.f();

        this.payConfig.a(this.context, "feedata_gm.xml");
    }

    public final int pay2(final int payID, final PayCallback callback) {
        int ret = -2;

        super.pay2(payID, callback);

        if (!initialized) {
            return -1;
        } else if (payID >= this.payConfig.d() || payID < 0) {
            return ret;
        } else {
            g item = this.payConfig.a(payID);

            String code = item.b();
            if (code != null && code.length() > 0) {
                GameInterface.doBilling(this.context, true, true, code, "", this);

                ret = 0;
            }
        }

        return ret;
    }

    public final void init() {
        if (context != null) {
            GameInterface.initializeApp((Activity) context);

            initialized = true;
        }
    }

    public final int getPayType() {
        return 5;
    }

}
