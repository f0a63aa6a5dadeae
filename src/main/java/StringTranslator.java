/**
 * Maps a fixed set of UI keys to English display strings through a chain of exact equals checks.
 * Each match returns at once, and an unknown key falls through to "No Translation".
 */
public final class StringTranslator {

	/**
	 * A null key throws on key.equals. Matching is case-sensitive, and most keys map to
	 * themselves, while "Confirm" gives "Confirmation", "Instractions" gives "Help", "Setting"
	 * gives "Settings" and "AboutText" gives the multi-line about text.
	 */
	public static String translate(String key) {
		String s = "No Translation";
		if (key.equals("Back")){
			s = "Back";
			return s;
		}
		else if(key.equals("Mozzaker")){
			s = "Mozzaker";
			return s;
		}
		else if(key.equals("View")){
			s = "View";
			return s;
		}
		else if(key.equals("Beads")){
			s = "Beads";
			return s;
		}
		else if(key.equals("About")){
			s = "About";
			return s;
		}
		else if(key.equals("Exit")){
			s = "Exit";
			return s;
		}
		else if(key.equals("Confirm")){
			s = "Confirmation";
			return s;
		}
		else if(key.equals("Yes")){
			s = "Yes";
			return s;
		}
		else if(key.equals("No")){
			s = "No";
			return s;
		}
		else if(key.equals("ExitConfirmation")){
			s = "Exit Mozzaker, Are You Sure?";
			return s;
		}
		else if(key.equals("Instractions")){
			s = "Help";
			return s;
		}
		else if(key.equals("Setting")){
			s = "Settings";
			return s;
		}
		else if(key.equals("Arabic")){
			s = "Arabic";
			return s;
		}
		else if(key.equals("English")){
			s = "English";
			return s;
		}
		else if(key.equals("Beads Count")){
			s = "Beads Count";
			return s;
		}
		else if(key.equals("Active")){
			s = "Active";
			return s;
		}
		else if(key.equals("Not Active")){
			s = "Not Active";
			return s;
		}
		else if(key.equals("Azkar Alert")){
			s = "Azkar Alert";
			return s;
		}
		else if(key.equals("Language")){
			s = "Language";
			return s;
		}
		else if(key.equals("Morning Azkar")){
			s = "Morning Azkar";
			return s;
		}
		else if(key.equals("Evening Azkar")){
			s = "Evening Azkar";
			return s;
		}
		else if(key.equals("AboutText")){
			s = "Mozzaker : \nThe application content is \napproved by Al Azhar Al-Shareef.Version 1.00\nCopyRight @ 2003-2008\nSample Soft Ltdwww.samplesoft.example\nEmail: info@samplesoft.example";
			return s;
		}
		return s;
	}
}
