/*
 * Boots with the emulator's default platform property and expects the incompatible-device alert
 * while the MIDlet is still current; OK must then end it.
 */
import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class StartTest {
	@Test
	public void anUnsupportedHandsetGetsTheAlertAndOkEndsTheMidlet() {
		AzkarMidlet midlet = Phone.boot();
		assertEquals("Sorry, This Version Is not Compatable With This Device", Phone.alertText());
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
		Phone.press(new Command("OK", Command.OK, 1));
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
