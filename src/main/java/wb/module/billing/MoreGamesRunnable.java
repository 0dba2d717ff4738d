package wb.module.billing;

import cn.cmgame.billing.api.GameInterface;
import cn.play.dserv.CheckTool;

import com.google.extra.update.j;

final class MoreGamesRunnable implements Runnable {
    private BillingManager manager;

    MoreGamesRunnable(BillingManager manager) {
        this.manager = manager;
    }

    public final void run() {
        if (manager.isEgameAgentEnabled()) {
            CheckTool.more(j.a);
        } else if (manager.isGameOpenEnabled()) {
            GameInterface.viewMoreGames(j.a);
        }
    }
}
