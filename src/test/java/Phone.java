import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/** Boots MicroEmulator headless in this JVM with AzkarMidlet, and presses its commands. */
final class Phone {
	static AzkarMidlet boot() {
		Thread emulator = new Thread(() -> Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--impl", "AlarmPushRegistry", "AzkarMidlet" }));
		emulator.setDaemon(true);
		emulator.start();
		waitFor(() -> AzkarMidlet.display != null && current() != null);
		return AzkarMidlet.instance;
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static Displayable current() {
		return AzkarMidlet.display.getCurrent();
	}

	static <T extends Displayable> T show(T screen) {
		AzkarMidlet.display.setCurrent(screen);
		waitFor(() -> current() == screen);
		return screen;
	}

	static String alertText() {
		return current() instanceof Alert ? ((Alert) current()).getString() : null;
	}

	/** From now on, what is printed to standard output is kept here too, in UTF-8. */
	static ByteArrayOutputStream recordOutput() throws UnsupportedEncodingException {
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				copy.write(b);
			}
		}, true, "UTF-8"));
		return copy;
	}

	/** Reads a private field of the app's screens. */
	static Object field(Object screen, String name) {
		try {
			java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Presses a command on the current screen, as the phone's soft key does. */
	static void press(Command command) {
		MIDletBridge.getMIDletAccess(AzkarMidlet.instance).getDisplayAccess().commandAction(command, current());
	}
}
