/*
 * Static entry points for native code: the two native calls, the more-games and exit screens from
 * the billing manager, webpage sharing through WeChatIAP, and values read from the shared
 * PayUtils.config. getGiftCtrlFlag picks a gift id from the comma-separated giftSequence. When
 * that is empty, it uses the index and the SIM carrier instead.
 */
package wb.gc.candymeng;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.mmpay.PayConfig;
import com.google.mmpay.PayUtils;

import wb.module.billing.BillingManager;

public class OffersCall {
	public static native void nativeSetGiftEnabled(boolean flag);

	static native void nativeEndGame();

	public static void openDialogWeb(String url) {
		BillingManager.getInstance().showMoreGames();
	}

	public static void showExit() {
		BillingManager.getInstance().exit(new ExitListener());
	}

	/** Sharing Weixin， Sharing to Friend */
	public static void sendWeiXinToFriend(String url, String title, String des) {
		WeChatIAP.shareWebpageToFriend(url, title, des);
	}

	/** Sharing Weixin， Sharing to Friend 's Circle */
	public static void sendWeiXinMsgToCircle(String url, String title, String des) {
		WeChatIAP.shareWebpageToTimeline(url, title, des);
	}

	/** 返回 giftCrtl IndexOf */
	public static String getGiftCtrlFlag(int index) {
		// With an empty giftSequence, index 2 returns "" for the SZX carrier and "3" for any other
		// or unknown carrier. Any other index returns index + 1, so index 0 gives "1".
		final PayConfig config = PayUtils.config;
		final String giftList = config.giftSequence;
		String id = "";
		// The loop body runs once; the loop lets break leave the block early.
		do {
			if (giftList == null || giftList.length() == 0) {
				if (index == 2) {
					TelephonyManager tm = (TelephonyManager) GameActivity
							.getContext().getSystemService(
									Context.TELEPHONY_SERVICE);
					String sim = tm.getSimOperator();
					String carrier = "";
					// Operator code prefixes are tried first. The serial check runs only when none
					// matched, and it needs a trimmed serial longer than six characters.
					if (sim != null) {
						if (sim.startsWith("46000")
								|| sim.startsWith("46002")
								|| sim.startsWith("46007")) {
							carrier = "SZX";
						} else if (sim.startsWith("46001")
								|| sim.startsWith("46006")) {
							carrier = "UNICOM";
						} else if (sim.startsWith("46003")
								|| sim.startsWith("46005")
								|| sim.startsWith("46011")) {
							carrier = "TELECOM";
						}
					}

					if (carrier.length() == 0) {
						final String simSerial = tm.getSimSerialNumber();
						if (simSerial != null && simSerial.trim().length() > 6) {
							String code = simSerial.trim().substring(0, 6);
							if (code.equals("898600")) {
								carrier = "SZX";
							} else if (code.equals("898601")) {
								carrier = "UNICOM";
							} else if (code.equals("898603")) {
								carrier = "TELECOM";
							}
						}
					}
					if (carrier.equals("SZX")) {
						id = "";
					} else {
						id = "3";
					}
				} else {
					id = String.valueOf(index + 1);
				}
			} else {
				boolean valid = (giftList != null && giftList.length() != 0);
				if (!valid) {
					id = "";
					break;
				}

				int start = 0;
				int end = giftList.length();
				int seq = 0;

				// Walks the comma-separated fields until field number index. "a,b,c" with index 1
				// gives "b" and with index 5 gives "". "a," with index 1 leaves id as "".
				while (start < end && seq <= index) {
					int pos = giftList.indexOf(',', start);
					if (pos == -1) {
						if (seq == index) {
							id = giftList.substring(start, end);
						} else {
							id = "";
						}
						break;
					} else if (seq == index) {
						id = giftList.substring(start, pos);
						break;
					}

					start = pos + 1;
					++seq;
				}
			}
			break;
		} while ((true));
		return id;
	}
	public static  String getTimeSegment(){
		final PayConfig config=PayUtils.config;
		return config.timeSegment;
	} 

	public static boolean isEGame() {
		return BillingManager.getInstance().isEgameAgentEnabled();
	}
}
