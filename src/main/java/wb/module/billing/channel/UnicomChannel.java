/*
 * Pays through the Unicom dcLoader Utils with codes from feedata_uni_wo.xml. init starts the SDK
 * with the channel ID from the pay point table and marks the channel initialized at once;
 * PayResult maps status codes to the stored callback.
 */
package wb.module.billing.channel;

import android.content.Context;

import com.google.extra.update.Sdk;
import com.google.extra.PayPoint;
import com.google.extra.PayPointTable;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

import wb.module.billing.PayCallback;

/**
 * The UnionWo billing
 */
public final class UnicomChannel extends PayChannel implements Utils.UnipayPayResultListener {

    public UnicomChannel(Context context) {
        super(context);

        this.payConfig = new PayPointTable();

        this.payConfig.load(this.context, "feedata_uni_wo.xml");
    }

    /**
     * Status 9, 15 and 6 mean success, 2 failure and 3 cancel; any other status triggers no
     * callback, so the game hears nothing for it.
     */
    public final void PayResult(String code, int status, String reason) {
        Sdk.log("UniWo:PayResult, status flag = " + status + " , reson=" + reason);

        String paycode = code;
        String tradeid = "";

        HashMap ret = buildPayResult(tradeid, reason, paycode);

        switch (status) {
        case 2:
            this.callback.onFailure(ret);
            break;
        case 9:
        case 15:
        case 6:
            this.callback.onSuccess(ret);
            break;
        case 3:
            this.callback.onCancel(ret);
            break;
        default:
            break;
        }
    }

    /**
     * Returns -1 before init, -2 for an out-of-range index or empty code, else 0 after starting
     * the payment.
     */
    public final int pay2(int payID, PayCallback callback) {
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
                Utils.getInstances().pay(this.context, code, this);
                ret = 0;
            } else {
                ret = -2;
            }
        }

        return ret;
    }

    public final void init() {
        // Defaults to 1 when the table has no channel ID; a value of "25" gives 25.
        int channelID = 1;
        if (this.payConfig.getChannelId() != null && (this.payConfig.getChannelId().length() > 0)) {
            channelID = Integer.parseInt(this.payConfig.getChannelId());
        }
        Utils.getInstances().initSDK(this.context, channelID);

        initialized = true;
    }

    public final int getPayType() {
        return 7;
    }
}
