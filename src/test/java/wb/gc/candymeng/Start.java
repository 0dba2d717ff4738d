/*
 * Launches once and prints, asserting nothing: the fetched config's channel, timestamp, time
 * segment and gift sequence, every native log line, and the front activity's class and finishing
 * flag.
 */
package wb.gc.candymeng;

import com.google.mmpay.PayConfig;
import com.google.mmpay.PayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the app under Robolectric and prints what the native game was told. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		GameActivity game = Launch.game();
		PayConfig config = PayUtils.config;
		System.out.println("pay config from the server: channel=" + config.channel + " timestamp="
				+ config.timestamp + " timeSegment=" + config.timeSegment + " giftSequence="
				+ config.giftSequence);
		for (String line : Launch.nativeLines()) {
			System.out.println("native: " + line);
		}
		System.out.println("in front: " + game.getClass().getName() + " (finishing="
				+ game.isFinishing() + ")");
	}
}
