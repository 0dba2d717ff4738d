/*
 * Checks GmChannel.pay2's return codes and how its results reach a PayCallback. The callback
 * stores each result map as a string in last so answers can be compared. Before init pay2 returns
 * -1. After init, ids 0 and 1 return 0 and id 2 returns -2.
 */
package wb.module.billing.channel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.mmpay.PayConfig;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.Billing;
import wb.module.billing.PayCallback;

@RunWith(RobolectricTestRunner.class)
public class GmChannelTest {
    private String last;

    private final PayCallback callback = new PayCallback() {
        public void onResult(PayConfig config) {
        }

        public void onSuccess(HashMap ret) {
            last = "success " + ret.get("PayId") + " " + ret.get("PayCode");
        }

        public void onFinished() {
        }

        public void onCancel(HashMap ret) {
            last = "cancel " + ret.get("PayId");
        }

        public void onFailure(HashMap ret) {
            last = "failure " + ret.get("PayId") + " " + ret.get("Reason");
        }
    };

    @Test
    public void gmResultsReachTheGameAsSuccessCancelOrFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GmChannel gm = new GmChannel(activity);
        assertEquals(-1, gm.pay2(0, callback));
        gm.init();
        // Loop i = 0, 1, 2 pays ids 1, 0, 1 through 1 - i % 2. PAID on id 1 expects PayCode "002",
        // CANCEL on id 0 expects the id only, and UNPAID on id 1 expects Reason 2.
        int[] answers = { Billing.PAID, Billing.CANCEL, Billing.UNPAID };
        String[] results = { "success 1 002", "cancel 0", "failure 1 2" };
        for (int i = 0; i < answers.length; i++) {
            Billing.setAnswer(answers[i]);
            assertEquals(0, gm.pay2(1 - i % 2, callback));
            // The main looper is run, delayed tasks included, before last is read, so a result
            // posted there has arrived.
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            assertEquals(results[i], last);
        }
        assertEquals(-2, gm.pay2(2, callback));
    }
}
