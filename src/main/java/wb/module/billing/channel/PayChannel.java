/*
 * Base for every pay channel: holds the context, the pay point table each subclass loads, the
 * initialized flag, and the callback and pay ID from the latest pay2 call. Subclasses call
 * super.pay2 first, so buildPayResult, run later from SDK callbacks, reports the right PayId and
 * reaches the right callback.
 */
package wb.module.billing.channel;

import android.content.Context;

import com.google.extra.PayPointTable;

import java.util.HashMap;

import wb.module.billing.PayCallback;

public abstract class PayChannel {

    private int payId;

    boolean initialized = false;

    Context context;

    PayPointTable payConfig;

    PayCallback callback;

    public PayChannel(Context context) {
        this.context = context;
    }

    public int pay2(int payID, PayCallback callback) {
        payId = payID;
        this.callback = callback;
        return 0;
    }

    public abstract void init();

    public abstract int getPayType();

    /**
     * Builds the map handed to PayCallback with string entries PayType, PayId, TradeId, Reason and
     * PayCode, null inputs becoming empty; e.g. pay ID 3 gives PayId "3".
     */
    protected final HashMap buildPayResult(String tradeID, String reason, String paycode) {
        final HashMap ret = new HashMap();

        ret.put("PayType", getPayType() + "");

        ret.put("PayId", payId + "");

        String reason1 = reason;
        String paycode1 = paycode;

        if (reason == null) {
            reason1 = "";
        }

        if (paycode == null) {
            paycode1 = "";
        }

        if (tradeID == null) {
            tradeID = "";
        }

        ret.put("TradeId", tradeID);
        ret.put("Reason", reason1);
        ret.put("PayCode", paycode1);

        return ret;
    }

    public final PayPointTable getPayConfig() {
        return payConfig;
    }
}
