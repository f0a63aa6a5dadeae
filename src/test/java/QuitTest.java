/*
 * Checks that the static quitApp clears AzkarMidlet.instance at once and then ends the running
 * MIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class QuitTest {
	@Test
	public void quitAppEndsTheMidlet() {
		AzkarMidlet midlet = Phone.boot();
		AzkarMidlet.quitApp();
		assertNull(AzkarMidlet.instance);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
