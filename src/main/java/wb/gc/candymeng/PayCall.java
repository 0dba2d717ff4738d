/*
 * Declares the native calls for the charge list, free-refill segment and coins, and lets native
 * code start a purchase through payIAP, which forwards to GameActivity.startPay.
 */
package wb.gc.candymeng;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PayCall {
	public static native void nativeClearChargeList();

	public static native void nativeAddChargeInfo(final int payId, final int price);
    // 添加时间段
	public static native void nativeSetFreegetSegment(String s);
	public static void payIAP(final int payId) {
		((GameActivity) Cocos2dxActivity.getContext()).startPay(payId);
	}

	public static native void nativeAddCoin(int num, int type);
}
