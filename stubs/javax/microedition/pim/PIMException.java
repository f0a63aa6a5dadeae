// Stand-in for JSR-75's javax.microedition.pim.PIMException, which MicroEmulator 2.0.4 does not have.
package javax.microedition.pim;

public class PIMException extends Exception {
	public PIMException(String message) {
		super(message);
	}
}
