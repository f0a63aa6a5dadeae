import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class SmsTest {
	static AzkarMidlet midlet;
	static ByteArrayOutputStream output;

	@BeforeClass
	public static void boot() throws Exception {
		midlet = Phone.boot();
		output = Phone.recordOutput();
	}

	static String printed() throws Exception {
		return output.toString("UTF-8");
	}

	/** Opens Morning Azkar, presses Send on its first page and picks a sending option. */
	static String sendFirstMorningPage(int option) {
		AzkarViewer viewer = ViewerTest.view(Phone.show(new MainMenuScreen(midlet)), 0);
		String page = (String) ViewerTest.pages(viewer).elementAt(0);
		viewer.keyPressed(-6);
		Phone.waitFor(() -> Phone.current() instanceof SendingOptionsList);
		((List) Phone.current()).setSelectedIndex(option, true);
		Phone.press(List.SELECT_COMMAND);
		// The expected SMS text is the page with its '|', '*' and '-' markers turned into spaces
		// and the ends trimmed; for example, "*Title|Body" gives "Title Body".
		return page.replace('|', ' ').replace('*', ' ').replace('-', ' ').trim();
	}

	static void sendTo(SmsSender sender, String number) {
		((TextField) Phone.field(sender, "destinationField")).setString(number);
		Phone.press((Command) Phone.field(sender, "sendCommand"));
	}

	static void confirm(Object screen) {
		Phone.waitFor(() -> "Sending Text Message, Are You Sure ?".equals(Phone.alertText()));
		// A phone's network answers after Yes has returned to the screen; here the SMS stand-in's
		// printed delivery waits for that, so its "Message Sent" alert is not covered up.
		synchronized (System.out) {
			Phone.press((Command) Phone.field(screen, "yesCommand"));
		}
		Phone.waitFor(() -> "Message Sent".equals(Phone.alertText()));
	}

	@Test
	public void aPageGoesToATypedNumberOnlyWhenTheNumberIsValid() throws Exception {
		String text = sendFirstMorningPage(0);
		Phone.waitFor(() -> Phone.current() instanceof SmsSender);
		SmsSender sender = (SmsSender) Phone.current();
		// An empty number must give the Invalid Number alert; showing the sender again brings it
		// back for the valid try.
		sendTo(sender, "");
		Phone.waitFor(() -> "Invalid Number".equals(Phone.alertText()));
		Phone.show(sender);
		sendTo(sender, "0123456789");
		confirm(sender);
		assertTrue(printed().contains("SMS to 0123456789 (3 segments): " + text + "\n"));
	}

	@Test
	public void aLongTextIsCutAtAWordEndToThreeSegments() throws Exception {
		StringBuffer text = new StringBuffer("سبحان الله وبحمده");
		while (text.length() < 400)
			text.append(" سبحان الله وبحمده");
		SmsSender sender = Phone.show(new SmsSender(text.toString(), "sms", null));
		sendTo(sender, "0100");
		confirm(sender);
		// The expected text ends at the last space at or before index 201, so no word is split; at
		// most 201 characters gives (201+66)/67 = 3 segments.
		String cut = text.substring(0, text.toString().lastIndexOf(' ', 201));
		assertTrue(printed().contains("SMS to 0100 (3 segments): " + cut + "\n"));
	}

	@Test
	public void aPageGoesToTheFirstNumberOfAChosenContact() throws Exception {
		File book = File.createTempFile("contacts", ".txt");
		book.deleteOnExit();
		FileOutputStream out = new FileOutputStream(book);
		// Four contacts: one with a full name and two numbers, one with a number only, one with a
		// family name only, and one with a given name but no number.
		out.write("Ahmed;Hassan;0100;0111\n;;0122\n;Lee;0133\nNoor;;\n".getBytes("UTF-8"));
		out.close();
		System.setProperty("pim.contacts", book.getPath());
		String text = sendFirstMorningPage(1);
		// Waits until all four lines of the file are listed.
		Phone.waitFor(() -> Phone.current() instanceof SmsContactListScreen && ((List) Phone.current()).size() == 4);
		SmsContactListScreen contacts = (SmsContactListScreen) Phone.current();
		assertEquals("Ahmed Hassan", contacts.getString(0));
		assertEquals("<Incomplete data>", contacts.getString(1));
		assertEquals("Lee", contacts.getString(2));
		contacts.setSelectedIndex(0, true);
		Phone.press(List.SELECT_COMMAND);
		confirm(contacts);
		// The first contact has two numbers, and the message must go to the first of them, 0100.
		assertTrue(printed().contains("SMS to 0100 (3 segments): " + text + "\n"));

		// Row 3 has a name but no number, so after Yes the Invalid Number alert comes instead of a
		// send.
		Phone.show(contacts).setSelectedIndex(3, true);
		Phone.press(List.SELECT_COMMAND);
		Phone.waitFor(() -> "Sending Text Message, Are You Sure ?".equals(Phone.alertText()));
		Phone.press((Command) Phone.field(contacts, "yesCommand"));
		Phone.waitFor(() -> "Invalid Number".equals(Phone.alertText()));
	}

	@Test
	public void withoutAPhoneBookTheAppShowsItsAccessError() {
		System.clearProperty("pim.contacts");
		sendFirstMorningPage(1);
		Phone.waitFor(() -> "Application access set to not allowed".equals(Phone.alertText()));
	}
}
