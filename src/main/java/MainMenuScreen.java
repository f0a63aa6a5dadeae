import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

/**
 * <p>
 * The <code>MainMenuScreen</code> provides the initial screen for the
 * application. The main screen lists the Azkar sections, the general
 * supplications and the beads counter, and offers help, about and settings
 * screens.
 * </p>
 */
public final class MainMenuScreen extends List implements CommandListener {
    /**
     * <p>
     * A command to view the selected section.
     * </p>
     */
    public Command viewCommand;
    /**
     * <p>
     * A command to vew information about this application.
     * </p>
     */
    public Command aboutCommand;
    /**
     * <p>
     * A command to view the help.
     * </p>
     */
    public Command helpCommand;
    /**
     * <p>
     * A command to exit the application.
     * </p>
     */
    public Command exitCommand;
    /**
     * <p>YesCommand to confirm exit</p>
     */
    public Command yesCommand;
    public Command noCommand;
    /*
     * <p> for About Form</p>
     */
    public Command backFromAbout;
    public Command backFromHelp;
    public Command settingsCommand;
    /**
     * <p>
     * The parent <code>MIDlet</code>.
     * </p>
     */
    public AzkarMidlet midlet;
    /**
     * <p>
     * The help form
     * </p>
     */
    public Form helpForm;
    /**
     * <p>The about form.</p>
     */
    private Form aboutForm;
    private SettingsForm settingsScreen;
    public InputStream resourceStream;
    public DataInputStream dataStream;
    public Vector helpLines = new Vector();

    /**
     * <p>
     * Constructs the <code>MainMenuScreen</code> with its sections, commands,
     * help, about and settings screens.
     * </p>
     *
     * @param midlet the parent <code>MIDlet</code>
     */
    public MainMenuScreen(AzkarMidlet midlet) {
        // commandAction maps these rows by position, 0 to 4. Inserting or reordering rows changes
        // which screen each index opens.
        super("Mozzkaer", List.IMPLICIT);

        /*
         * Store the parent MIDlet reference.
         */
        this.midlet = midlet;

        /*
         * Append the sections
         */
        append("Morning Azkar", null);
        append("Evening Azkar", null);
        append("Sayyidul Istighfar", null);
        append("General Supplications", null);
        append("Beads", null);


        /*
         * Creating the commands
         */

        viewCommand = new Command("View", Command.OK, 0);
        aboutCommand = new Command("About", Command.SCREEN, 1);
        helpCommand = new Command("Help", Command.SCREEN, 1);

        exitCommand = new Command("Exit", Command.BACK, 0);


        yesCommand = new Command("Yes", Command.OK, 0);

        noCommand = new Command("No", Command.BACK, 0);

        backFromAbout = new Command("Back", Command.BACK, 0);
        backFromHelp = new Command("Back", Command.BACK, 0);
        settingsCommand = new Command("Settings", Command.OK, 0);


        addCommand(viewCommand);
        /*
         * Add the About command to the list of commands.
         */
        addCommand(helpCommand);

        addCommand(aboutCommand);
        addCommand(exitCommand);
        addCommand(settingsCommand);
        // Creating Help Form

        helpForm = new Form("Help");
        // This replaces the Back command created earlier. The field now holds the instance added
        // to helpForm, which is the one commandAction compares against.
        backFromHelp = new Command("Back", Command.BACK, 1);

        helpForm.addCommand(backFromHelp);


        helpForm.setCommandListener(this);
        buildHelpForm();


        /*
         * Create and initialize the about form.
         */
        aboutForm = new Form("About");
        aboutForm.append("\nMozzaker: "
                + "\nVersion 1.00"
                + "\nCopyRight @ 2003-2008"
                + "\nExample Soft Ltd\n" + "www.examplesoft.example"
                + "\nEmail: info@examplesoft.example");

        /*
         * Add a back Command to the form
         */
        aboutForm.addCommand(backFromAbout);

        /*
         * Set the action listener for the form.
         */
        aboutForm.setCommandListener(this);
        // The settings screen is built once and reused each time Settings is chosen.
        settingsScreen = new SettingsForm(midlet, this);
        /*
         * Set the action listener for the main menu.
         */
        setCommandListener(this);
    }

    /**
     * <p>
     * Respond to selected user input.
     * </p>
     *
     * @param command the command called
     * @param disp the screen command was called on
     */
    public final void commandAction(Command command, Displayable disp) {
        // SELECT_COMMAND is delivered when a row of this IMPLICIT list is chosen directly, so it
        // opens the same screen as View.
        if (viewCommand == command || command == SELECT_COMMAND) {

            int selectedIndex = getSelectedIndex();
            if (selectedIndex == 0) {
                // A new viewer is created on every selection, with this menu as the screen to go
                // back to.
                Display.getDisplay(midlet).setCurrent(new AzkarViewer(midlet, new StringBuffer("/AzkarElsaba7"), this));

            } else if (selectedIndex == 1) {
                Display.getDisplay(midlet).setCurrent(new AzkarViewer(midlet, new StringBuffer("/AzkarElmasa2"), this));
            } else if (selectedIndex == 2) {
                Display.getDisplay(midlet).setCurrent(new AzkarViewer(midlet, new StringBuffer("/Do3a2"), this));
            } else if (selectedIndex == 3) {
                Display.getDisplay(midlet).setCurrent(new SupplicationsListScreen(midlet, this));
            } else if (selectedIndex == 4) {
                Display.getDisplay(midlet).setCurrent(new BeadsCounter(midlet, this));
            }

        } else if (command == aboutCommand) {
            Display.getDisplay(midlet).setCurrent(aboutForm);
        } else if (command == backFromAbout) {
            Display.getDisplay(midlet).setCurrent(this);
        } else if (command == helpCommand) {
            Display.getDisplay(midlet).setCurrent(helpForm);
        } else if (command == backFromHelp) {
            Display.getDisplay(midlet).setCurrent(this);
        } else if (command == exitCommand) {
            /*
             * Ask user to confirm the Exit command
             */

            confirmExit();
        } else if (command == noCommand) {
            /*
             * Return to the main menu
             */

            Display.getDisplay(midlet).setCurrent(this);
        } else if (command == yesCommand) {
            /*
             * Close the application
             */

            midlet.destroyApp(true);
        } else if (command == settingsCommand) {
            Display.getDisplay(midlet).setCurrent(settingsScreen);
        }
    }

    /**
     * <p>
     * Asks user to confirm the Exit command
     * </p>
     */
    private void confirmExit() {
        /*
         * Create a confirmation alert with a question prompt
         */
        Alert exitAlert = new Alert("Confirmation",
                "Exit Mozzaker, Are You Sure?",
                null,
                AlertType.CONFIRMATION);

        // The alert reuses the menu's Yes and No commands, so commandAction handles them like
        // commands from the menu itself.
        exitAlert.addCommand(yesCommand);
        exitAlert.addCommand(noCommand);

        exitAlert.setCommandListener(this);

        // With FOREVER, the alert stays up until the user picks Yes or No.
        exitAlert.setTimeout(Alert.FOREVER);

        /*
         * Display the alert.
         */
        Display.getDisplay(midlet).setCurrent(exitAlert);
    }

    /**
     * Each help line becomes its own form item, with a trailing newline so items stack vertically.
     */
    private void buildHelpForm() {
        loadHelpLines("/help");
        for (int i = 0; i < helpLines.size(); i++) {
            helpForm.append(helpLines.elementAt(i) + "\n");
        }
    }

    /*
     * Reads UTF lines from the resource until the "EOF" marker.
     */
    private void loadHelpLines(String fileName) {
        if (fileName == null) {
            return;
        }

        // getResourceAsStream gives null when the resource is absent. The first readUTF then
        // throws, the catch swallows it, and the help form stays empty.
        resourceStream = getClass().getResourceAsStream(fileName);
        System.out.println(fileName);
        dataStream = new DataInputStream(resourceStream);

        try {
            // Each line is one readUTF record, a 2-byte length followed by modified UTF-8. The
            // "EOF" line ends the loop and is not stored. If the stream ends before that marker,
            // the EOFException stops reading but keeps the lines already read.
            String line = dataStream.readUTF();
            while (!line.equals("EOF")) {
                helpLines.addElement(line);
                line = dataStream.readUTF();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (resourceStream != null) resourceStream.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }
}
