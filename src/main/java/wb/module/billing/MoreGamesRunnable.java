/*
 * Runs on the UI thread from BillingManager.showMoreGames and opens CheckTool's more-games screen
 * when the Egame agent is enabled, else GameInterface's when game-open is enabled.
 */
package wb.module.billing;

import cn.cmgame.billing.api.GameInterface;
import cn.play.dserv.CheckTool;

import com.google.extra.update.Sdk;

final class MoreGamesRunnable implements Runnable {
    private BillingManager manager;

    MoreGamesRunnable(BillingManager manager) {
        this.manager = manager;
    }

    public final void run() {
        if (manager.isEgameAgentEnabled()) {
            CheckTool.more(Sdk.context);
        } else if (manager.isGameOpenEnabled()) {
            GameInterface.viewMoreGames(Sdk.context);
        }
    }
}
