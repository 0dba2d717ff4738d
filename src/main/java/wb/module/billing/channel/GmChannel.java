/*
 * Pays through GameInterface.doBilling with codes from feedata_gm.xml and maps the SDK's onResult
 * to success, cancel or failure on the stored PayCallback. pay2 returns -1 until init has run
 * GameInterface.initializeApp, -2 for a bad index or empty code, and 0 once billing starts.
 */
package wb.module.billing.channel;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.google.extra.PayPoint;
import com.google.extra.PayPointTable;

import java.util.HashMap;

import wb.module.billing.PayCallback;

/**
 * The GM billing
 */
public final class GmChannel extends PayChannel implements GameInterface.IPayCallback {

    public GmChannel(Context context) {
        super(context);

        this.payConfig = new PayPointTable();

        this.payConfig.load(this.context, "feedata_gm.xml");
    }

    public final int pay2(final int payID, final PayCallback callback) {
        int ret = -2;

        super.pay2(payID, callback);

        if (!initialized) {
            return -1;
        } else if (payID >= this.payConfig.size() || payID < 0) {
            return ret;
        } else {
            PayPoint item = this.payConfig.get(payID);

            String code = item.getCode();
            if (code != null && code.length() > 0) {
                GameInterface.doBilling(this.context, true, true, code, "", this);

                ret = 0;
            }
        }

        return ret;
    }

    /**
     * The context must be an Activity; initialized is set right after initializeApp returns, not
     * from a callback.
     */
    public final void init() {
        if (context != null) {
            GameInterface.initializeApp((Activity) context);

            initialized = true;
        }
    }

    public final int getPayType() {
        return 5;
    }

    /**
     * resultCode becomes Reason and billingIndex the PayCode; any code other than success or
     * cancelled counts as failure.
     */
    public final void onResult(int resultCode, String billingIndex, Object obj) {
        HashMap ret = buildPayResult("", resultCode + "", billingIndex);
        if (resultCode == GameInterface.RESULT_SUCCESS) {
            this.callback.onSuccess(ret);
        } else if (resultCode == GameInterface.RESULT_CANCELLED) {
            this.callback.onCancel(ret);
        } else {
            this.callback.onFailure(ret);
        }
    }

}
