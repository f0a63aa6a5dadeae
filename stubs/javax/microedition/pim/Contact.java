// Stand-in for JSR-75's javax.microedition.pim.Contact: the fields the app reads.
package javax.microedition.pim;

public interface Contact extends PIMItem {
	int FORMATTED_NAME = 105;
	int NAME = 106;
	int TEL = 115;
	// indices into the NAME string array
	int NAME_FAMILY = 0;
	int NAME_GIVEN = 1;
}
