// Stand-in for JSR-75's javax.microedition.pim.PIMItem: the members the app calls.
package javax.microedition.pim;

public interface PIMItem {
	int ATTR_NONE = 0;

	int countValues(int field);

	String getString(int field, int index);

	String[] getStringArray(int field, int index);

	void addString(int field, int attributes, String value);

	void setString(int field, int index, int attributes, String value);
}
