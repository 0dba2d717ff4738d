package wb.gc.candymeng;

import wb.module.callback.OnExitListener;

final class ExitListener implements OnExitListener {
	@Override
	public final void onExit() {
		// When billing confirms exit, native code ends the game.
		OffersCall.nativeEndGame();
	}
}
