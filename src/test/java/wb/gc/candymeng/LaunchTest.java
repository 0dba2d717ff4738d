/*
 * Checks one launch from end to end. Once the config arrives the gift sequence must be "1,0,2",
 * native must have cleared and refilled the charge list with ids 0 to 3, and gifts must be
 * enabled. The game window must also keep the screen on.
 */
package wb.gc.candymeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.google.mmpay.PayUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchSendsTheChannelsChargeListAndGiftFlagOnceTheConfigArrives() throws Exception {
		GameActivity game = Launch.game();
		assertEquals("1,0,2", PayUtils.config.giftSequence);
		assertTrue(Launch.nativeLines().containsAll(Arrays.asList("nativeClearChargeList",
				"nativeAddChargeInfo 0 10", "nativeAddChargeInfo 1 200",
				"nativeAddChargeInfo 2 400", "nativeAddChargeInfo 3 600",
				"nativeSetGiftEnabled true")));
		assertTrue((game.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}
}
