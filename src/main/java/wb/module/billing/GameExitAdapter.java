/*
 * Adapts GameInterface's exit callback to ExitListener: onConfirmExit calls onExit, onCancelExit
 * does nothing, and the ExitRunnable argument is not kept.
 */
package wb.module.billing;

import cn.cmgame.billing.api.GameInterface;

import wb.module.callback.ExitListener;

final class GameExitAdapter implements GameInterface.GameExitCallback {
    private final ExitListener listener;

    GameExitAdapter(ExitRunnable exitRunnable, ExitListener listener) {
        this.listener = listener;
    }

    public final void onConfirmExit() {
        listener.onExit();
    }

    public final void onCancelExit() {
    }
}
