package wb.gc.candymeng;

import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the app under Robolectric and prints what the native game was told. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		GameActivity game = Launch.game();
		for (String line : Launch.nativeLines()) {
			System.out.println("native: " + line);
		}
		System.out.println("in front: " + shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity() + " / " + game.getClass().getName() + " finishing="
				+ game.isFinishing());
	}
}
