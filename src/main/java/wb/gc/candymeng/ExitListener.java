/*
 * Ends the native game when the billing manager's exit flow calls onExit.
 */
package wb.gc.candymeng;

final class ExitListener implements wb.module.callback.ExitListener {
	@Override
	public final void onExit() {
		OffersCall.nativeEndGame();
	}
}
