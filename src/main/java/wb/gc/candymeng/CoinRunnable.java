/*
 * Carries a coin count to native code, tagged with the current billing channel's pay type, when it
 * runs on the GL thread.
 */
package wb.gc.candymeng;

import wb.module.billing.BillingManager;
import wb.module.billing.channel.PayChannel;

final class CoinRunnable implements Runnable {
	private final int coins;

	CoinRunnable(GameActivity activity, int coins) {
		this.coins = coins;
	}

	@Override
	public final void run() {
		PayChannel channel = BillingManager.getInstance().getCurrentChannel();
		int payType = channel.getPayType();
		PayCall.nativeAddCoin(coins, payType);
	}
}
