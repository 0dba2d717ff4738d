/*
 * Passes the gift-enabled flag to native code when run; onFinished queues it on the GL thread.
 */
package wb.gc.candymeng;

final class GiftRunnable implements Runnable {
	private final boolean enabled;

	GiftRunnable(GameActivity activity, boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		OffersCall.nativeSetGiftEnabled(enabled);
	}
}
