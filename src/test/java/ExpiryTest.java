/*
 * Sets a Nokia platform property and calls startApp again, then expects the expired alert and an
 * Expiration record store; afterwards checkExpiration stays false and OK ends the MIDlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class ExpiryTest {
	@Test
	public void aSupportedHandsetPastTheDateGetsTheExpiredAlertForGood() throws Exception {
		AzkarMidlet midlet = Phone.boot();
		System.setProperty("microedition.platform", "Nokia2630/04.80");
		midlet.startApp();
		Phone.waitFor(() -> "This Verison Has Expired".equals(Phone.alertText()));
		RecordStore.openRecordStore("Expiration", false).closeRecordStore();
		assertFalse(midlet.checkExpiration());
		Phone.press(new Command("OK", Command.OK, 1));
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
