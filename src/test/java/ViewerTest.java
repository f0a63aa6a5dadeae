/*
 * Exercises AzkarViewer, the paged text screen, on one emulator booted for the class. view selects
 * a list row and presses SELECT to open a viewer; pages and page read the viewer's private pages
 * Vector and idx index by reflection. The asserts fix what the key codes do: -3 moves forward, -4
 * moves back, -6 opens the sending options and -7 returns to the previous screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class ViewerTest {
	static AzkarMidlet midlet;

	@BeforeClass
	public static void boot() {
		midlet = Phone.boot();
	}

	static AzkarViewer view(javax.microedition.lcdui.List list, int row) {
		list.setSelectedIndex(row, true);
		Phone.press(javax.microedition.lcdui.List.SELECT_COMMAND);
		Phone.waitFor(() -> Phone.current() instanceof AzkarViewer);
		return (AzkarViewer) Phone.current();
	}

	static Vector pages(AzkarViewer viewer) {
		return (Vector) Phone.field(viewer, "pages");
	}

	static int page(AzkarViewer viewer) {
		return (Integer) Phone.field(viewer, "idx");
	}

	@Test
	public void morningAzkarPageForwardAndBackWithinTheirBounds() {
		MainMenuScreen menu = Phone.show(new MainMenuScreen(midlet));
		AzkarViewer viewer = view(menu, 0);
		int size = pages(viewer).size();
		assertTrue(size >= 3);
		assertTrue(((String) pages(viewer).elementAt(0)).startsWith("*أذكار الصباح"));
		viewer.keyPressed(-4);
		assertEquals(0, page(viewer));
		// There are size+1 forward presses, each after a paint, which overshoots the last page to
		// show that idx stops at size-1.
		for (int i = 0; i <= size; i++) {
			viewer.paint(Image.createImage(176, 220).getGraphics());
			viewer.keyPressed(-3);
		}
		assertEquals(size - 1, page(viewer));
		viewer.keyPressed(-4);
		assertEquals(size - 2, page(viewer));
		viewer.keyPressed(-7);
		Phone.waitFor(() -> Phone.current() == menu);
	}

	@Test
	public void pagesLoseTheirArabicDiacritics() {
		// The /marked resource is expected to give one page with its Arabic diacritics removed and
		// its '*', '|' and '-' markers kept.
		AzkarViewer viewer = new AzkarViewer(midlet, new StringBuffer("/marked"), null);
		assertEquals("*عنوان|-ملاحظة|سبحان الله", pages(viewer).elementAt(0));
	}

	@Test
	public void aMissingTextStillPaintsAndOffersToSend() {
		// /missing names a text that cannot be loaded; the viewer must still paint and still offer
		// sending.
		AzkarViewer viewer = Phone.show(new AzkarViewer(midlet, new StringBuffer("/missing"), null));
		viewer.paint(Image.createImage(176, 220).getGraphics());
		viewer.keyPressed(-6);
		Phone.waitFor(() -> Phone.current() instanceof SendingOptionsList);
	}

	@Test
	public void aSupplicationRowOpensItsOwnText() {
		MainMenuScreen menu = Phone.show(new MainMenuScreen(midlet));
		menu.setSelectedIndex(3, true);
		Phone.press(menu.viewCommand);
		Phone.waitFor(() -> Phone.current() instanceof SupplicationsListScreen);
		SupplicationsListScreen list = (SupplicationsListScreen) Phone.current();
		// The supplications list is expected to hold 16 rows; row 14 opens a text whose title is
		// checked by its start.
		assertEquals(16, list.size());
		AzkarViewer viewer = view(list, 14);
		assertTrue(((String) pages(viewer).elementAt(0)).startsWith("*دعاء السفر"));
		viewer.keyPressed(-7);
		Phone.waitFor(() -> Phone.current() == list);
		Phone.press(list.backCommand);
		Phone.waitFor(() -> Phone.current() == menu);
	}
}
