/*
 * Pays through the CTE store by launching CTEStoreSDKActivity for a result with the pay point's
 * code, name and price, then maps the result the game forwards via BillingManager.onActivityResult
 * to the stored callback. Pay points come from feedata_ctestore.xml; init does nothing.
 */
package wb.module.billing.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.estore.ui.CTEStoreSDKActivity;
import com.google.extra.update.Sdk;
import com.google.extra.PayPoint;
import com.google.extra.PayPointTable;

import java.util.HashMap;

import wb.module.billing.PayCallback;

public final class CteChannel extends PayChannel {
    /**
     * Code of the latest purchase, reported as PayCode by handleResult.
     */
    private String appCode;

    public CteChannel(Context context) {
        super(context);

        this.payConfig = new PayPointTable();

        this.payConfig.load(context, "feedata_ctestore.xml");
    }

    /**
     * Returns 0 once the activity is launched, or -2 when the pay point or its code is missing;
     * the context must be an Activity.
     */
    public final int pay2(int payID, PayCallback callback) {
        int ret = -2;

        super.pay2(payID, callback);

        PayPoint item = this.payConfig.get(payID);
        if (item != null) {
            this.appCode = item.getCode();
            if (this.appCode != null && this.appCode.length() > 0) {

                String chargeName = item.getName();
                // Integer division: a price of 250 becomes 2.
                int price = item.getPrice() / 100;

                Intent intent = new Intent();
                intent.setClass(this.context, CTEStoreSDKActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("appcode", this.appCode);
                bundle.putString("channelId", "123");
                bundle.putBoolean("ScreenHorizontal", false);
                bundle.putString("chargeName", chargeName);

                bundle.putInt("priceType", 0);
                bundle.putString("price", price + "");
                bundle.putString("requestId", "9999999999999999");

                intent.putExtras(bundle);

                ((Activity) context).startActivityForResult(intent, 0);

                ret = 0;
            }
        }
        return ret;
    }

    public final void init() {
    }

    /**
     * Reads the resultCode extra: 0 reports success, 3 cancel and any other value failure, with
     * the code as Reason; the callback is the one stored by the last pay2 call.
     */
    public final void handleResult(Intent data) {
        Bundle bundle = data.getExtras();
        int resultcode = bundle.getInt("resultCode");

        Sdk.log("CTEStore:billing finish, status code = " + resultcode);

        String tradeId = "";
        String reason = resultcode + "";
        String paycode = this.appCode;

        HashMap ret = buildPayResult(tradeId, reason, paycode);
        if (resultcode == 0) {
            this.callback.onSuccess(ret);
        } else if (3 == resultcode) {
            this.callback.onCancel(ret);
        } else {
            this.callback.onFailure(ret);
        }
    }

    /**
     * Fixed value placed in the PayType entry of result maps.
     */
    public final int getPayType() {
        return 8;
    }
}
