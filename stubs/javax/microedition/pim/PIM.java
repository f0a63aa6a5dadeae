// Stand-in for JSR-75's javax.microedition.pim.PIM, which MicroEmulator 2.0.4 does not have.
// The phone book is the UTF-8 text file named by the system property "pim.contacts", one contact a
// line: given;family;number[;number...] (an empty part is a missing value). With no file set the
// phone has no contact list.
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class PIM {
	public static final int CONTACT_LIST = 1;
	public static final int READ_WRITE = 3;
	private static final String LIST_NAME = "Contacts";
	private static final PIM instance = new PIM();

	public static PIM getInstance() {
		return instance;
	}

	public String[] listPIMLists(int pimListType) {
		if (pimListType != CONTACT_LIST || System.getProperty("pim.contacts") == null)
			return new String[0];
		return new String[] { LIST_NAME };
	}

	public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
		String file = System.getProperty("pim.contacts");
		if (pimListType != CONTACT_LIST || file == null || !LIST_NAME.equals(name))
			throw new PIMException("No such list: " + name);
		Vector contacts = new Vector();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					if (line.trim().length() > 0)
						contacts.addElement(parse(line));
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new PIMException("Cannot read " + file + ": " + e.getMessage());
		}
		return new PIMList(contacts);
	}

	private static PhoneBookContact parse(String line) {
		String[] parts = line.split(";", -1);
		PhoneBookContact contact = new PhoneBookContact();
		String[] name = new String[2];
		name[Contact.NAME_GIVEN] = valueOf(parts, 0);
		name[Contact.NAME_FAMILY] = valueOf(parts, 1);
		if (name[Contact.NAME_GIVEN] != null || name[Contact.NAME_FAMILY] != null)
			contact.add(Contact.NAME, name);
		for (int i = 2; i < parts.length; i++) {
			if (valueOf(parts, i) != null)
				contact.add(Contact.TEL, valueOf(parts, i));
		}
		return contact;
	}

	private static String valueOf(String[] parts, int i) {
		return i < parts.length && parts[i].trim().length() > 0 ? parts[i].trim() : null;
	}
}
