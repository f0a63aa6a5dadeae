import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * <p>
 * The <code>SupplicationsListScreen</code> displays a list of the general
 * supplications.
 * </p>
 */
public final class SupplicationsListScreen extends List implements CommandListener {

    /**
     * <p>
     * A command to view a supplication.
     * </p>
     */
    public Command viewCommand;
    /**
     * <p>
     * A command to return to the previous screen.
     * </p>
     */
    public Command backCommand;
    /**
     * <p>
     * The MIDlet instance
     * </p>
     */
    public AzkarMidlet midlet;
    /**
     * <p>
     * The previous screen to return to.
     * </p>
     */
    public Displayable parentScreen;

    public SupplicationsListScreen(AzkarMidlet midlet, Displayable parentScreen) {
        super("General Supplications", List.IMPLICIT);

        this.midlet = midlet;
        this.parentScreen = parentScreen;
        /*
         * Creating the commands
         */
        viewCommand = new Command("View", Command.OK, 0);
        backCommand = new Command("Back", Command.BACK, 0);

        // A row's position is also its resource name: row i opens "/" + i. With 16 rows the paths
        // run from "/0" to "/15"; for example, "Travel" at index 14 opens "/14". Adding or
        // reordering rows changes which resource each title opens.
        append("Waking up", null);
        append("After Wudu'", null);
        append("Going Out House", null);
        append("Entering House", null);
        append("Going To Mosque", null);
        append("Entering & Leav Masjid", null);
        append("Starting Prayer", null);
        append("Bowing & prostration", null);
        append("Prostration of recitation", null);
        append("Seeking Guidance", null);
        append("Relieving Distress", null);
        append("Time Of Breakfast", null);
        append("Eating & Drinking", null);
        append("End of Gathering", null);
        append("Travel", null);
        append("Day of 'Arafah", null);

        addCommand(viewCommand);
        /*
         * Add the back Command to the list of commands .
         */
        addCommand(backCommand);
        /*
         * Set the action listener for this list.
         */
        setCommandListener(this);
    }

    /**
     * <p>
     * Processes user input.
     * </p>
     *
     * @param command the command chosen
     * @param displayable the screen command was invoked on
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (viewCommand == command || command == SELECT_COMMAND) {
            /*
             * Select the viewable supplication from the list.
             */
            int selectedIndex = getSelectedIndex();

            // The viewer is built from the selected index alone and gets this list as its return
            // screen.
            Display.getDisplay(midlet).setCurrent(new AzkarViewer(midlet, new StringBuffer("/" + selectedIndex),
                    this));


        } else if (command == backCommand) {
            Display.getDisplay(midlet).setCurrent(parentScreen);
        }
    }
}
