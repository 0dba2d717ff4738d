/*
 * Pays by SMS through SMSPurchase with pay codes from feedata.xml. init registers the app ID and
 * key and starts smsInit; the initialized flag is set only when onInitFinish fires, so pay2
 * returns -1 until then. pay2 accepts only all-digit codes and needs an IMSI before calling
 * smsOrder, and onBillingFinish maps the status to success, cancel or failure on the stored
 * callback.
 */
package wb.module.billing.channel;

import android.content.Context;

import com.google.extra.update.Sdk;
import com.google.extra.PayPoint;
import com.google.extra.PayPointTable;
import com.google.extra.platform.Utils;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import wb.module.billing.PayCallback;

/**
 * The Mobile Market billing
 */
public final class MmChannel extends PayChannel implements OnSMSPurchaseListener {

    /**
     * Kept across results: a result map without TradeID reuses the previous trade ID.
     */
    private String tradeId;

    /**
     * Guards init so smsInit runs at most once per instance, though both BillingManager.init and
     * MainHandler can call init.
     */
    private boolean billingInProgress = false;

    public MmChannel(Context context) {
        super(context);

        this.payConfig = new PayPointTable();

        this.payConfig.load(this.context, "feedata.xml");
    }

    public final int pay2(final int payID, final PayCallback callback) {
        int ret = -2;

        super.pay2(payID, callback);

        if (!initialized) {
            return -1;
        } else if (payID >= this.payConfig.size() || payID < 0) {
            return ret;
        } else {
            SMSPurchase purchase = SMSPurchase.getInstance();
            PayPoint item = this.payConfig.get(payID);

            String code = item.getCode();
            if (code != null && code.length() > 0) {
                // Every character must be a digit, so "30000" passes while "3000a" returns -2.
                boolean valid = true;

                int max = code.length();
                for (int i = 0; i < max; i++) {
                    char aChar = code.charAt(i);
                    if (aChar < '0' || aChar > '9') {
                        valid = false;
                        break;
                    }
                }

                if (valid) {
                    // Without an IMSI the order is not sent and -3 is returned.
                    String imsi = Utils.get_imsi();
                    if (imsi != null && imsi.length() > 0) {
                        purchase.smsOrder(this.context, code, this, imsi);
                        ret = 0;
                    } else {
                        // the SIM card not be available
                        ret = -3;
                    }
                } else {
                    ret = -2;
                }
            } else // the paycode is not exist
            {
                ret = -2;
            }
        }

        return ret;
    }

    public final void init() {
        if (context != null) {
            if (!billingInProgress) {
                billingInProgress = true;

                Sdk.log("mmFeeInfo::Appid=" + this.payConfig.getAppId());
                SMSPurchase purchase = SMSPurchase.getInstance();

                // App ID and key come from the loaded pay point table.
                purchase.setAppInfo(this.payConfig.getAppId(), this.payConfig.getAppKey(), 1);

                purchase.smsInit(this.context, this);
            }
        }
    }

    public final int getPayType() {
        return 6;
    }

    /**
     * Status 102, 104 and 1001 count as success, 401 as cancel, anything else as failure; Reason
     * is SMSPurchase's text for the status.
     */
    public final void onBillingFinish(int status, HashMap result) {
        Sdk.log("mm:billing finish, status code = " + status);

        String paycode = "";
        if (result != null) {
            if (result.get("TradeID") != null) {
                this.tradeId = ((String) result.get("TradeID"));
            }
            if (result.get("Paycode") != null) {
                paycode = (String) result.get("Paycode");
            }
        }

        if (this.tradeId == null) {
            this.tradeId = "";
        }

        String reason = SMSPurchase.getReason(status);

        HashMap ret = buildPayResult(this.tradeId, reason, paycode);

        switch (status) {
        case 102:
        case 104:
        case 1001:
            this.callback.onSuccess(ret);
            break;

        case 401:
            this.callback.onCancel(ret);
            break;

        default:
            this.callback.onFailure(ret);
            break;
        }
    }

    /**
     * Sets initialized whatever the status, so pay2 proceeds to smsOrder even after a failed init.
     */
    public final void onInitFinish(int status) {
        initialized = true;
        Sdk.log("mm:init finish, statuscode=" + status + SMSPurchase.getReason(status));
    }

}
