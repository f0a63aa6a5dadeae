/*
 * Presses the main menu's exit command twice. No returns to the menu. With reminders on and both
 * start times ahead, Yes ends the MIDlet after registering a push alarm 35 seconds before the
 * morning start.
 */
import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class ExitTest {
	@Test
	public void exitAsksFirstAndWithRemindersAsksForTheAlarmBeforeItEnds() throws Exception {
		AzkarMidlet midlet = Phone.boot();
		ByteArrayOutputStream output = Phone.recordOutput();
		MainMenuScreen menu = Phone.show(new MainMenuScreen(midlet));
		Phone.press(menu.exitCommand);
		Phone.waitFor(() -> "Exit Mozzaker, Are You Sure?".equals(Phone.alertText()));
		Phone.press(menu.noCommand);
		Phone.waitFor(() -> Phone.current() == menu);

		// Flag 0 turns reminders on; morning is one hour away and evening two, and the test
		// expects the alarm for the morning one.
		AppData.flag = 0;
		AppData.morningStart = System.currentTimeMillis() + 3600000;
		AppData.eveningStart = AppData.morningStart + 3600000;
		Phone.press(menu.exitCommand);
		Phone.waitFor(() -> Phone.alertText() != null);
		Phone.press(menu.yesCommand);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
		assertTrue(output.toString("UTF-8").contains("Alarm for AzkarMidlet at " + new Date(AppData.morningStart - 35000)));
	}
}
