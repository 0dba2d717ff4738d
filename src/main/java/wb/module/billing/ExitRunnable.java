/*
 * Runs on the UI thread from BillingManager.exit and shows one exit dialog: CheckTool's when the
 * Egame agent is enabled, otherwise GameInterface's when game-open is enabled. With neither
 * enabled there is no dialog and no onExit call.
 */
package wb.module.billing;

import cn.cmgame.billing.api.GameInterface;
import cn.play.dserv.CheckTool;

import com.google.extra.update.Sdk;

import wb.module.callback.ExitListener;

final class ExitRunnable implements Runnable {
    private final ExitListener listener;
    private BillingManager manager;

    ExitRunnable(BillingManager manager, ExitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public final void run() {
        if (manager.isEgameAgentEnabled()) {
            CheckTool.exit(Sdk.context, new ExitCallbackAdapter(this, listener));
        } else if (manager.isGameOpenEnabled()) {
            GameInterface.exit(Sdk.context, new GameExitAdapter(this, listener));
        }
    }
}
