// Stand-in for China Mobile MM's SMS purchase SDK listener.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onBillingFinish(int status, HashMap result);

	void onInitFinish(int status);
}
