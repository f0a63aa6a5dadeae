// Stand-in for the phone's push alarms, which MicroEmulator 2.0.4 does not support (its
// PushRegistry.registerAlarm always throws). Loaded by the emulator's option
// "--impl AlarmPushRegistry"; registerAlarm prints "Alarm for MIDLET at TIME" and returns that
// MIDlet's previous alarm time (0 if none).
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.PushRegistryDelegate;
import org.microemu.microedition.io.PushRegistryImpl;

public class AlarmPushRegistry extends PushRegistryImpl implements ImplementationInitialization {
	private final Hashtable alarms = new Hashtable();

	public void registerImplementation(Map parameters) {
		ImplFactory.register(PushRegistryDelegate.class, this);
	}

	public void notifyMIDletStart() {
	}

	public void notifyMIDletDestroyed() {
	}

	public long registerAlarm(String midlet, long time) {
		System.out.println("Alarm for " + midlet + " at " + new Date(time));
		Long previous = (Long) alarms.put(midlet, new Long(time));
		return previous == null ? 0 : previous.longValue();
	}
}
