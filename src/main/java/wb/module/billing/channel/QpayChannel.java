/*
 * Pays through Purchase with codes from feedata_qpay.xml, an app ID from AppIds and an app key
 * read from manifest meta-data. BillingManager.init creates and initializes it; the initialized
 * flag is set in onInitResult, so pay2 returns -1 until that callback fires. onPayResult records
 * the pay mode the SDK reports before building the result map, so PayType reflects the latest
 * payment.
 */
package wb.module.billing.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.mmpay.AppIds;
import com.google.extra.update.Sdk;
import com.google.extra.PayPoint;
import com.google.extra.PayPointTable;
import com.google.extra.platform.Utils;
import com.google.mmpay.PayUtils;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseListener;
import com.google.purchase.PurchaseMessages;

import java.util.HashMap;

import wb.module.billing.PayCallback;

public final class QpayChannel extends PayChannel implements PurchaseListener {

    /**
     * Reported as PayType; 0 until a payment result carries a Paymode value.
     */
    private int payMode = 0;

    /**
     * Returns an empty string if the package is not found or has no meta-data, and null if the key
     * is absent.
     */
    private static String readMetaData(Context context, String key) {
        String ret = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null) {
                ret = (String) ai.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public QpayChannel(Context context) {
        super(context);

        payConfig = new PayPointTable();

        payConfig.load(context, "feedata_qpay.xml");
    }

    public final int pay2(int payID, PayCallback msg) {
        int ret = -2;
        super.pay2(payID, msg);

        if (!initialized) {
            return -1;
        } else if (payID >= payConfig.size() || payID < 0) {
            return ret;
        } else {
            // From here the result is 0, whether or not a code is present and whether or not
            // Purchase.pay throws.
            ret = 0;

            PayPoint item = payConfig.get(payID);

            String code = item.getCode();
            if (code != null && code.length() > 0) {

                // The same AppIds.get(16) value BillingManager.init sends to requestConfig, passed
                // here as the order ID string.
                int orderID = AppIds.get(16);

                // The IMSI serves as the client ID.
                String clientID = Utils.get_imsi();

                try {
                    Purchase purchase = Purchase.getInstance();
                    purchase.pay(context, code, clientID, orderID + "", this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * Exceptions from setAppInfo or init are printed and swallowed; initialized is set only by
     * onInitResult.
     */
    public final void init() {
        if (context != null) {

            int appID = AppIds.get(15);

            String appKey = QpayChannel.readMetaData(context, "com.google.purchase.appkey");
            Purchase purchase = Purchase.getInstance();
            try {
                Purchase.setAppInfo(appID + "", appKey);

                purchase.init(context, this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final int getPayType() {
        return payMode;
    }

    @Override
    public final void onInitResult(int status) {
        initialized = true;
        Sdk.log("qp:init finish,statuscode=" + status + PurchaseMessages.messageForCode(status)
                + " qpayOnOff = " + PayUtils.config.channel);
    }

    @Override
    public final void onPayResult(int status, HashMap data) {
        Sdk.log("qp:billing finish, status code = " + status);

        String paycode = (String) data.get("Paycode");
        String tradeid = (String) data.get("TradeID");
        String paymode = (String) data.get("Paymode");

        if (paymode != null && paymode.length() > 0) {
            // A Paymode of "2" makes this and later results report PayType "2".
            payMode = Integer.parseInt(paymode);
        }

        HashMap ret = buildPayResult(tradeid, PurchaseMessages.messageForCode(status), paycode);

        // 102 and 104 count as success, 401 as cancel, anything else as failure; unlike MmChannel,
        // 1001 is not a success here.
        switch (status) {
        case 102:
        case 104:
            callback.onSuccess(ret);
            break;

        case 401:
            callback.onCancel(ret);
            break;

        default:
            callback.onFailure(ret);
            break;
        }
    }
}
