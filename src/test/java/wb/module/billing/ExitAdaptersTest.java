/*
 * Checks the two billing exit adapters: GameExitAdapter through GameInterface.exit and
 * ExitCallbackAdapter through CheckTool.exit. Both ask in a dialog. A negative answer must leave
 * native without nativeEndGame, and each positive answer must add exactly one, so the count goes
 * to 1 and then 2.
 */
package wb.module.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;
import cn.play.dserv.CheckTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import wb.gc.candymeng.GameActivity;
import wb.gc.candymeng.Launch;

@RunWith(RobolectricTestRunner.class)
public class ExitAdaptersTest {
    /**
     * The first idle lets the dialog show before its button is clicked; the second runs what the
     * click posted.
     */
    private static void answer(int button) {
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aConfirmedExitEndsTheGameAndACancelledOneDoesNot() throws Exception {
        GameActivity game = Launch.game();
        GameInterface.exit(game, new GameExitAdapter(null, Launch.exitListener()));
        answer(DialogInterface.BUTTON_NEGATIVE);
        CheckTool.exit(game, new ExitCallbackAdapter(null, Launch.exitListener()));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Launch.nativeLines().contains("nativeEndGame"));
        GameInterface.exit(game, new GameExitAdapter(null, Launch.exitListener()));
        answer(AlertDialog.BUTTON_POSITIVE);
        // Counting the lines, rather than testing that one exists, proves that one confirm gives
        // exactly one end call.
        assertEquals(1, Launch.nativeLines().stream().filter("nativeEndGame"::equals).count());
        CheckTool.exit(game, new ExitCallbackAdapter(null, Launch.exitListener()));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Launch.nativeLines().stream().filter("nativeEndGame"::equals).count() == 2);
    }
}
