// Stand-in for JSR-75's javax.microedition.pim.PIMList: the phone book's one contact list, held in memory.
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public class PIMList {
	private final Vector items;

	PIMList(Vector items) {
		this.items = items;
	}

	public Enumeration items() throws PIMException {
		return items.elements();
	}
}
