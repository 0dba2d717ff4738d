/*
 * Pays through EgamePay, sending the pay point's code as the toolsAlias parameter, with pay points
 * loaded from feedata_egame.xml, and turns the SDK's success, cancel and failure callbacks into
 * buildPayResult maps for the stored PayCallback. init calls EgamePay.init; unlike the other
 * SDK-backed channels, pay2 does not check the initialized flag.
 */
package wb.module.billing.channel;

import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.google.extra.PayPoint;
import com.google.extra.PayPointTable;

import java.util.HashMap;
import java.util.Map;

import wb.module.billing.PayCallback;

public final class EgameChannel extends PayChannel implements EgamePayListener {

    public EgameChannel(Context context) {
        super(context);

        this.payConfig = new PayPointTable();

        this.payConfig.load(this.context, "feedata_egame.xml");
    }

    public final int pay2(int payID, PayCallback callback) {
        int ret = -2;

        super.pay2(payID, callback);

        // Rejects an out-of-range index with -2, e.g. payID 5 when the table has 5 entries.
        if (payID >= this.payConfig.size() || payID < 0) {
            // wrong payID, exit
            return ret;
        }
        PayPoint item = this.payConfig.get(payID);
        String toolsAlias = item.getCode();
        if (toolsAlias != null && toolsAlias.length() > 0) {
            Map params = new HashMap();
            params.put("toolsAlias", toolsAlias);
            // The outcome arrives later through the listener methods below; 0 only means
            // EgamePay.pay was called.
            EgamePay.pay(this.context, params, this);
            ret = 0;
        }
        return ret;
    }

    public final void init() {
        EgamePay.init(this.context);
    }

    public final int getPayType() {
        return 13;
    }

    /**
     * Reads the alias back from the SDK's map, with an empty paycode when the map is null.
     */
    public final void payCancel(Map ret) {
        String paycode = ret != null ? (String) ret.get("toolsAlias") : "";
        String reason = "";
        String tradeid = "";

        HashMap result = buildPayResult(tradeid, reason, paycode);
        this.callback.onCancel(result);
    }

    /**
     * The SDK error number becomes Reason, e.g. error 5 gives "5".
     */
    public final void payFailed(Map ret, int error) {
        String paycode = ret != null ? (String) ret.get("toolsAlias") : "";
        String reason = "" + error;
        String tradeid = "";

        HashMap result = buildPayResult(tradeid, reason, paycode);
        this.callback.onFailure(result);
    }

    public final void paySuccess(Map ret) {
        String paycode = ret != null ? (String) ret.get("toolsAlias") : "";
        String reason = "";
        String tradeid = "";

        HashMap result = buildPayResult(tradeid, reason, paycode);
        this.callback.onSuccess(result);
    }
}
