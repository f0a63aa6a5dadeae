/**
 * Maps keys to English display text. Keys must match exactly, case included, such as
 * "Instractions", which gives "Help". Unknown keys return "No Translation", and a null key throws
 * at equals.
 */
public final class StringTranslator {

	public static String translate(String ss) {
		String s = "No Translation";
		if (ss.equals("Back")){
			s = "Back";
			return s;
		}
		else if(ss.equals("Mozzaker")){
			s = "Mozzaker";
			return s;
		}
		else if(ss.equals("View")){
			s = "View";
			return s;
		}
		else if(ss.equals("Beads")){
			s = "Beads";
			return s;
		}
		else if(ss.equals("About")){
			s = "About";
			return s;
		}
		else if(ss.equals("Exit")){
			s = "Exit";
			return s;
		}
		else if(ss.equals("Confirm")){
			// This key's text differs from the key itself.
			s = "Confirmation";
			return s;
		}
		else if(ss.equals("Yes")){
			s = "Yes";
			return s;
		}
		else if(ss.equals("No")){
			s = "No";
			return s;
		}
		else if(ss.equals("ExitConfirmation")){
			s = "Exit Mozzaker, Are You Sure?";
			return s;
		}
		else if(ss.equals("Instractions")){
			s = "Help";
			return s;
		}
		else if(ss.equals("Setting")){
			s = "Settings";
			return s;
		}
		else if(ss.equals("Arabic")){
			s = "Arabic";
			return s;
		}
		else if(ss.equals("English")){
			s = "English";
			return s;
		}
		else if(ss.equals("Beads Count")){
			s = "Beads Count";
			return s;
		}
		else if(ss.equals("Active")){
			s = "Active";
			return s;
		}
		else if(ss.equals("Not Active")){
			s = "Not Active";
			return s;
		}
		else if(ss.equals("Azkar Alert")){
			s = "Azkar Alert";
			return s;
		}
		else if(ss.equals("Language")){
			s = "Language";
			return s;
		}
		else if(ss.equals("Morning Azkar")){
			s = "Morning Azkar";
			return s;
		}
		else if(ss.equals("Evening Azkar")){
			s = "Evening Azkar";
			return s;
		}
		else if(ss.equals("AboutText")){
			s = "Mozzaker : \nThe application content is \napproved by Al Azhar Al-Shareef.Version 1.00\nCopyRight @ 2003-2008\nSample Soft Ltdwww.samplesoft.example\nEmail: info@samplesoft.example";
			return s;
		}
		return s;
	}
}
