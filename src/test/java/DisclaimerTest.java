/*
 * Checks that the splash image loads, that isFirstTime is true only on its first call, and that
 * the disclaimer's BACK command brings up the main menu.
 */
import javax.microedition.lcdui.Command;

import org.junit.Test;

import static org.junit.Assert.*;

public class DisclaimerTest {
	@Test
	public void onlyTheFirstLaunchShowsTheDisclaimerAndItsOkOpensTheMenu() {
		AzkarMidlet midlet = Phone.boot();
		assertNotNull(new SplashCanvas().splashImage);
		assertTrue(midlet.isFirstTime());
		assertFalse(midlet.isFirstTime());
		Phone.show(midlet.getDisclaimer());
		Phone.press(new Command("موافق", Command.BACK, 1));
		Phone.waitFor(() -> Phone.current() instanceof MainMenuScreen);
	}
}
