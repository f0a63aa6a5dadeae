/*
 * Drives the main menu on one emulator booted for the whole class: the help and about screens with
 * their back commands, the bead counter, and the reminder task. Each test shows a fresh
 * MainMenuScreen. The bead test counts up to the AppData.beadsCount setting, and the reminder test
 * sets AppData's flag and start times before calling AzkarAlarmTask.run itself.
 */
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class MenuTest {
	static AzkarMidlet midlet;

	@BeforeClass
	public static void boot() {
		midlet = Phone.boot();
	}

	@Test
	public void helpHoldsTheHelpLinesAndBackFromHelpAndAboutReturns() {
		MainMenuScreen menu = Phone.show(new MainMenuScreen(midlet));
		Phone.press(menu.helpCommand);
		Phone.waitFor(() -> Phone.current() == menu.helpForm);
		assertEquals(7, menu.helpForm.size());
		assertTrue(((StringItem) menu.helpForm.get(0)).getText().startsWith("Choose a section"));
		Phone.press(menu.backFromHelp);
		Phone.waitFor(() -> Phone.current() == menu);
		Phone.press(menu.aboutCommand);
		Phone.waitFor(() -> Phone.current() instanceof Form);
		Phone.press(menu.backFromAbout);
		Phone.waitFor(() -> Phone.current() == menu);
	}

	@Test
	public void beadsCountToTheSettingThenStartANewRoundOnTheNextBackground() {
		AppData.beadsCount = 33;
		MainMenuScreen menu = Phone.show(new MainMenuScreen(midlet));
		// Row 4 of the menu is the one expected to open the bead counter.
		menu.setSelectedIndex(4, true);
		Phone.press(menu.viewCommand);
		Phone.waitFor(() -> Phone.current() instanceof BeadsCounter);
		BeadsCounter beads = (BeadsCounter) Phone.current();
		// A 176 by 220 off-screen image gives paint a Graphics to draw on outside the emulator's
		// display.
		Image screen = Image.createImage(176, 220);
		beads.paint(screen.getGraphics());
		for (int i = 0; i < 33; i++)
			beads.commandAction(beads.countCmd, beads);
		assertEquals(33, Phone.field(beads, "count"));
		assertEquals(0, beads.step);
		// After 33 presses the count equals the setting with step still 0; this 34th press and the
		// paint after it must give count 0 and step 1, and one more press gives count 1.
		beads.commandAction(beads.countCmd, beads);
		beads.paint(screen.getGraphics());
		assertEquals(0, Phone.field(beads, "count"));
		assertEquals(1, beads.step);
		beads.commandAction(beads.countCmd, beads);
		assertEquals(1, Phone.field(beads, "count"));
		Phone.press(beads.backCmd);
		Phone.waitFor(() -> Phone.current() == menu);
	}

	@Test
	public void theReminderShowsAtTheMorningTimeOnlyWhileActive() throws InterruptedException {
		AzkarAlarmTask task = new AzkarAlarmTask(midlet);
		Displayable before = Phone.show(new MainMenuScreen(midlet));
		AppData.eveningStart = System.currentTimeMillis() + 7200000;
		AppData.flag = 1;
		AppData.morningStart = System.currentTimeMillis();
		// Morning starts now and evening two hours later, so with flag 1 (reminders off) this run
		// must leave the screen unchanged.
		task.run();
		// The pause gives any screen change time to happen before assertSame checks.
		Thread.sleep(300);
		assertSame(before, Phone.current());
		AppData.flag = 0;
		task.run();
		Phone.waitFor(() -> Phone.current() != before);
		ImageCanvas reminder = (ImageCanvas) Phone.current();
		// Variant 0 is what the test expects for the reminder shown at the morning time.
		assertEquals(0, reminder.variant);
		assertNotNull(reminder.firstImage);
		Phone.press(reminder.backCommand);
		Phone.waitFor(() -> Phone.current() instanceof MainMenuScreen);
		// AppData is static and shared, so the flag is set back to 1 to leave reminders off for
		// other tests.
		AppData.flag = 1;
	}
}
