/*
 * Checks how the settings are kept in the Azkar_DB record store, on one emulator booted for the
 * class. reload overwrites the AppData fields with -1 and reads them back through loadDatabase, so
 * each assertion after it proves that a value came from the store and not from memory. One test
 * deletes the store to get its six default records. The other changes the SettingsForm items and
 * calls itemStateChanged itself, as the form's listener would be called.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.rms.RecordStore;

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

	private static String timeOfDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		// Hour and minute are not zero-padded; for example, nine o'clock gives "9:0" and ten at
		// night gives "22:0".
		return calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
	}

	@Test
	public void aFreshStoreGetsTheSixDefaults() throws Exception {
		RecordStore.deleteRecordStore("Azkar_DB");
		// The locale is set before the defaults are written, and language 1 is the value the test
		// then expects.
		System.setProperty("microedition.locale", "en-US");
		midlet.myDB.loadDatabase();
		RecordStore store = RecordStore.openRecordStore("Azkar_DB", false);
		assertEquals(6, store.getNumRecords());
		store.closeRecordStore();
		// reload does not reset language, so it is cleared here to show that loadDatabase sets it.
		AppData.language = -1;
		reload();
		assertEquals(1, AppData.language);
		assertEquals(33, AppData.beadsCount);
		assertEquals(1, AppData.flag);
		assertEquals("9:0", timeOfDay(AppData.morningStart));
		assertEquals("22:0", timeOfDay(AppData.eveningStart));
	}

	@Test
	public void settingsSaveBeadsRemindersAndTimes() {
		Phone.press(Phone.show(new MainMenuScreen(midlet)).settingsCommand);
		Phone.waitFor(() -> Phone.current() instanceof SettingsForm);
		SettingsForm form = (SettingsForm) Phone.current();
		long morning = AppData.morningStart, evening = AppData.eveningStart;
		// With reminders off the form shows two items. Choosing alert option 0 adds the morning
		// and evening time fields, making four.
		assertEquals(2, form.size());

		form.alertGroup.setSelectedIndex(0, true);
		form.itemStateChanged(form.alertGroup);
		assertEquals(4, form.size());
		assertEquals(morning, form.morningField.getDate().getTime());
		assertEquals(evening, form.eveningField.getDate().getTime());
		reload();
		assertEquals(0, AppData.flag);

		// Morning moves one hour earlier (3600000 ms) and evening one minute later (60000 ms), and
		// beads option 1 is expected to be stored as 99.
		form.morningField.setDate(new Date(morning - 3600000));
		form.itemStateChanged(form.morningField);
		form.eveningField.setDate(new Date(evening + 60000));
		form.itemStateChanged(form.eveningField);
		form.beadsGroup.setSelectedIndex(1, true);
		form.itemStateChanged(form.beadsGroup);
		reload();
		assertEquals(morning - 3600000, AppData.morningStart);
		assertEquals(evening + 60000, AppData.eveningStart);
		assertEquals(99, AppData.beadsCount);

		form.alertGroup.setSelectedIndex(1, true);
		form.itemStateChanged(form.alertGroup);
		assertEquals(2, form.size());
		reload();
		assertEquals(1, AppData.flag);
	}
}
