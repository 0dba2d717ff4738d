package wb.module.billing;

import cn.cmgame.billing.api.GameInterface;

import wb.module.callback.ExitListener;

final class GameExitAdapter implements GameInterface.GameExitCallback {
    GameExitAdapter(ExitRunnable exitRunnable, ExitListener listener) {
    }

    public final void onConfirmExit() {
    }

    public final void onCancelExit() {
    }
}
