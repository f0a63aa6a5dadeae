import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class SettingsTest {
	static AzkarMidlet midlet;

	@BeforeClass
	public static void boot() {
		midlet = Phone.boot();
	}

	private static void reload() {
		AppData.beadsCount = AppData.flag = -1;
		AppData.morningStart = AppData.eveningStart = -1;
		midlet.myDB.loadDatabase();
	}

	@Test
	public void settingsSaveBeadsRemindersAndTimes() {
		Phone.press(Phone.show(new MainMenuScreen(midlet)).settingsCommand);
		Phone.waitFor(() -> Phone.current() instanceof SettingsForm);
		SettingsForm form = (SettingsForm) Phone.current();
		long morning = AppData.morningStart, evening = AppData.eveningStart;
		assertEquals(2, form.size());

		form.alertGroup.setSelectedIndex(0, true);
		form.itemStateChanged(form.alertGroup);
		assertEquals(4, form.size());
		assertEquals(morning, form.morningField.getDate().getTime());
		assertEquals(evening, form.eveningField.getDate().getTime());
		reload();
		assertEquals(0, AppData.flag);

		form.morningField.setDate(new Date(morning - 3600000));
		form.itemStateChanged(form.morningField);
		form.beadsGroup.setSelectedIndex(1, true);
		form.itemStateChanged(form.beadsGroup);
		reload();
		assertEquals(morning - 3600000, AppData.morningStart);
		assertEquals(evening, AppData.eveningStart);
		assertEquals(99, AppData.beadsCount);

		form.alertGroup.setSelectedIndex(1, true);
		form.itemStateChanged(form.alertGroup);
		assertEquals(2, form.size());
		reload();
		assertEquals(1, AppData.flag);
	}
}
