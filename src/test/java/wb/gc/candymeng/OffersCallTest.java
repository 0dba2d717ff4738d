/*
 * Checks OffersCall's queries against the config that Launch.game fetches: the time segment, the
 * egame flag and getGiftCtrlFlag. getGiftCtrlFlag reads giftSequence as a comma-separated list by
 * index.
 */
package wb.gc.candymeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.google.mmpay.PayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class OffersCallTest {
	@Test
	public void queriesAnswerFromTheFetchedConfig() throws Exception {
		Launch.game();
		assertEquals("12,14;18,20", OffersCall.getTimeSegment());
		assertFalse(OffersCall.isEGame());
		assertEquals("1", OffersCall.getGiftCtrlFlag(0));
		assertEquals("0", OffersCall.getGiftCtrlFlag(1));
		assertEquals("2", OffersCall.getGiftCtrlFlag(2));
		// Index 3 is past the end of "1,0,2" and gives an empty string rather than an error.
		assertEquals("", OffersCall.getGiftCtrlFlag(3));
		// With "1,,2,", index 1 is the empty field between commas and index 3 is the empty field
		// after the trailing comma; both give "".
		PayUtils.config.giftSequence = "1,,2,";
		assertEquals("", OffersCall.getGiftCtrlFlag(1));
		assertEquals("", OffersCall.getGiftCtrlFlag(3));
	}

	@Test
	public void withoutASequenceIndexTwoFollowsTheCarrier() throws Exception {
		GameActivity game = Launch.game();
		// With an empty sequence, any index but 2 gives index plus one (0 gives "1", 5 gives "6").
		// Index 2 follows the SIM operator code, and when that is empty the SIM serial number
		// decides, as the checks below show.
		PayUtils.config.giftSequence = "";
		assertEquals("1", OffersCall.getGiftCtrlFlag(0));
		assertEquals("6", OffersCall.getGiftCtrlFlag(5));
		ShadowTelephonyManager tm = shadowOf(game.getSystemService(TelephonyManager.class));
		tm.setSimOperator("46002");
		assertEquals("", OffersCall.getGiftCtrlFlag(2));
		tm.setSimOperator("46001");
		assertEquals("3", OffersCall.getGiftCtrlFlag(2));
		tm.setSimOperator("");
		tm.setSimSerialNumber("89860012345678901234");
		assertEquals("", OffersCall.getGiftCtrlFlag(2));
		tm.setSimSerialNumber("89860312345678901234");
		assertEquals("3", OffersCall.getGiftCtrlFlag(2));
	}
}
