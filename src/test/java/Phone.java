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
