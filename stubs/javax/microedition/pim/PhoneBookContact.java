// Stand-in for a JSR-75 contact of the phone book: each field holds a list of String or String[] values.
package javax.microedition.pim;

import java.util.Hashtable;
import java.util.Vector;

class PhoneBookContact implements Contact {
	private final Hashtable fields = new Hashtable();

	private Vector values(int field) {
		Vector v = (Vector) fields.get(new Integer(field));
		if (v == null) {
			v = new Vector();
			fields.put(new Integer(field), v);
		}
		return v;
	}

	void add(int field, Object value) {
		values(field).addElement(value);
	}

	public int countValues(int field) {
		return values(field).size();
	}

	public String getString(int field, int index) {
		return (String) values(field).elementAt(index);
	}

	public String[] getStringArray(int field, int index) {
		return (String[]) values(field).elementAt(index);
	}

	/**
	 * The attributes argument is ignored here, whereas JSR-75 keeps attributes with the value.
	 */
	public void addString(int field, int attributes, String value) {
		add(field, value);
	}

	public void setString(int field, int index, int attributes, String value) {
		values(field).setElementAt(value, index);
	}
}
