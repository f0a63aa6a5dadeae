import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.List;
import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;
import javax.microedition.pim.PIMList;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * <p>
 * <code>SmsContactListScreen</code> lists the contacts so the user can pick a
 * recipient for sending the message as an SMS.
 * </p>
 */
public final class SmsContactListScreen extends List implements CommandListener, Runnable {

    /**
     * <p>
     * The Back command.
     * </p>
     */
    private final Command backCommand = new Command("Back", Command.BACK, 1);
    /**
     * <p>
     * The previous screen to return to.
     * </p>
     */
    private final Displayable previousScreen;
    private final int listType;
    /**
     * <p>
     * The active contact list.
     * </p>
     */
    private final PIMList contactList;
    /**
     * <p>
     * The contact items currently displayed in the list. All items are
     * currently shown by their display names.
     * </p>
     */
    private final Vector contactItems = new Vector();
    public String message;
    private String phoneNumber;
    private Alert confirmAlert;
    private Command yesCommand;
    private Command noCommand;
    public boolean active = true;

    /**
     * Contacts load on a background thread started by loadContacts, so the list can still be empty
     * or partly filled when the constructor returns. The confirmation alert sends its Yes and No
     * commands to this same listener.
     */
    public SmsContactListScreen(Displayable previousScreen, int listType, PIMList contactList, String message) throws PIMException {
        super("Select Contacts", List.IMPLICIT);
        this.message = message;
        this.previousScreen = previousScreen;
        this.listType = listType;
        this.contactList = contactList;
        loadContacts();
        addCommand(backCommand);
        setCommandListener(this);
        confirmAlert = new Alert("Confirmation", null, null, AlertType.CONFIRMATION);
        confirmAlert.setString("Sending Text Message, Are You Sure ?");

        yesCommand = new Command("Yes", Command.OK, 1);
        noCommand = new Command("No", Command.CANCEL, 1);
        confirmAlert.addCommand(noCommand);
        confirmAlert.addCommand(yesCommand);
        confirmAlert.setCommandListener(this);
    }

    /**
     * Rows are appended to the list in the same order as items are added to contactItems, so list
     * row i always corresponds to contactItems element i. commandAction relies on that pairing
     * when it looks up the selected contact.
     */
    private void loadContacts() {
        new Thread(new Runnable() {

            private final SmsContactListScreen screen = SmsContactListScreen.this;

            public final void run() {
                // Only one load can hold the screen's monitor at a time, so two loads cannot
                // interleave their clearing and appending.
                synchronized (screen) {
                    try {
                        screen.createWaitAlert();

                        // The list and the vector are cleared together before any appends, so both
                        // restart at index 0 and stay the same length.
                        screen.deleteAll();
                        screen.contactItems.removeAllElements();

                        Enumeration en = screen.contactList.items();
                        while (en.hasMoreElements()) {
                            PIMItem item = (PIMItem) en.nextElement();
                            switch (screen.listType) {
                                case PIM.CONTACT_LIST:
                                    System.out.println("list type contact" + screen.listType);
                            }
                            String displayName;
                            // An item without a usable name still gets a row with a placeholder
                            // label. Skipping it would shift every later row against contactItems.
                            if ((displayName = getDisplayName(item)) == null) {
                                displayName = "<Incomplete data>";
                            }
                            screen.contactItems.addElement(item);
                            screen.append(displayName, null);
                        }
                    } catch (PIMException ex) {
                        screen.showAccessError();
                        ex.printStackTrace();
                    } catch (SecurityException ex) {
                        screen.showAccessError();
                    }
                }
            }
        }).start();
    }

    /**
     * When an Alert is already showing, this only switches back to the list. Otherwise it shows an
     * error alert with no timeout; after the user dismisses it, the display returns to
     * previousScreen rather than to this list.
     */
    public final void showAccessError() {
        if (AzkarMidlet.display.getCurrent() instanceof Alert) {
            try {
                AzkarMidlet.display.setCurrent(this);
                Thread.sleep(300);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                AzkarMidlet.display.setCurrent(this);
                Thread.sleep(300);
                Alert a = new Alert("ERROR",
                        "",
                        null,
                        AlertType.ERROR);
                a.setString("Application access set to not allowed");
                a.setTimeout(Alert.FOREVER);
                AzkarMidlet.display.setCurrent(a, previousScreen);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

        }

    }

    private void createWaitAlert() {
        Alert a = new Alert(null);
        Gauge g = new Gauge(null, false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
        g.setLayout(Gauge.LAYOUT_DEFAULT);
        a.setString("Please Wait ");
        try {
            a.setIndicator(g);
        } catch (IllegalArgumentException ex) {
            // MicroEmulator 2.0.4 refuses every Gauge as an Alert indicator; the alert then goes
            // without one, so the contacts still load.
        }
        a.setCommandListener(new CommandListener() {

            public final void commandAction(Command command, Displayable displayable) {
            }
        });
    }

    /**
     * An alert shown with plain setCurrent returns to the previously current screen once its 3000
     * ms timeout ends.
     */
    private static void showInfo(String message) {

        Alert alert = new Alert("Confirmation", message, null, AlertType.CONFIRMATION);
        alert.setTimeout(3000);
        Display.getDisplay(AzkarMidlet.instance).setCurrent(alert);
    }

    private static void showError(String message) {

        Alert alert = new Alert("ERROR", message, null, AlertType.ERROR);
        alert.setTimeout(3000);
        Display.getDisplay(AzkarMidlet.instance).setCurrent(alert);
    }

    /*
     * Counts the SMS segments the text needs; -1 when messaging is not available.
     */
    private int countSegments(String str) {
        // The connection is opened only to ask how many segments the text needs; nothing is sent
        // to this address. Any failure shows the access error and yields -1.
        MessageConnection msgConnection = null;
        try {
            msgConnection = (MessageConnection) Connector.open("sms://0100000000");
            TextMessage txtMsg = (TextMessage) msgConnection.newMessage(MessageConnection.TEXT_MESSAGE);
            txtMsg.setPayloadText(str);
            return msgConnection.numberOfSegments(txtMsg);
        } catch (Exception ex) {
            showAccessError();
        } finally {
            if (msgConnection != null) {
                try {
                    msgConnection.close();
                } catch (Exception ex) {
                    showAccessError();
                    // A return inside finally replaces the try's return, so a failed close gives
                    // -1 even when the count itself succeeded.
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * The connection goes to phoneNumber, which commandAction sets before starting this thread.
     * Opening and sending run here so they stay off the UI event thread.
     */
    public final void run() {
        MessageConnection msgConnection = null;
        try {
            msgConnection = (MessageConnection) Connector.open("sms://" + phoneNumber);
            TextMessage txtMsg = (TextMessage) msgConnection.newMessage(
                    MessageConnection.TEXT_MESSAGE);

            // On -1 the method returns early; the finally block still closes the connection opened
            // above.
            int count = countSegments(message);
            if (count == -1) {
                return;
            }
            /*
             * Drop trailing words until the message fits in at most three segments.
             */
            while (count == 0 || count > 3) {
                // Each pass cuts the text at its last space and counts again. For example, text
                // needing 4 segments loses its final word and is rechecked. The message field
                // itself is shortened, so a later send reuses the trimmed text. With no space
                // left, the last character goes instead. A count that fails here has shown the
                // access error: nothing is sent.
                int space = message.lastIndexOf(' ');
                message = message.substring(0, space != -1 ? space : message.length() - 1);
                count = countSegments(message);
                if (count == -1) {
                    return;
                }
            }
            txtMsg.setPayloadText(message);
            msgConnection.send(txtMsg);

            showInfo("Message Sent");
        } catch (Exception ex) {
            showError("Sending message failed, please check your credit , network settings or application access set to not allowed");
        } finally {
            if (msgConnection != null) {
                try {
                    msgConnection.close();
                } catch (Exception ex) {
                    showError("Sending message failed, please check your credit , network settings or application access set to not allowed");
                }
            }
        }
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
        // This listener serves both the contact list and the confirmation alert, so commands from
        // either screen arrive here.
        if (command == backCommand) {
            /*
             * Return to previous screen.
             */
            AzkarMidlet.display.setCurrent(previousScreen);
        } else if (command == SELECT_COMMAND) {
            // Choosing a row only asks for confirmation. The phone number is read after Yes, using
            // the row that is selected at that moment.
            AzkarMidlet.display.setCurrent(confirmAlert);
        } else {
            if (command == noCommand) {
                AzkarMidlet.display.setCurrent(this);
            } else {
                if (command == yesCommand) {
                    AzkarMidlet.display.setCurrent(this);
                    /*
                     * Get the phone number of the selected contact.
                     */
                    int selectedIndex = getSelectedIndex();
                    // A contact with no number stored gets the error a typed invalid number gets.
                    if (((PIMItem) contactItems.elementAt(selectedIndex)).countValues(Contact.TEL) == 0) {
                        showError("Invalid Number");
                        return;
                    }
                    // The selected row index is used directly as the index into contactItems. Only
                    // the first TEL value, at index 0, is used.
                    phoneNumber = ((PIMItem) contactItems.elementAt(selectedIndex)).getString(Contact.TEL, 0);
                    /*
                     * Send the message on a background thread.
                     */
                    new Thread(this).start();
                    // phoneNumber is assigned before the thread starts, so run sees the number for
                    // this selection.
                    AzkarMidlet.display.setCurrent(this);

                }
            }
        }

    }

    /**
     * <p>
     * Gets the human readable display name for a PIM item. If the item
     * does not have a "formatted name", attempt to form one using the
     * contact's name.
     * </p>
     *
     * @param item the item to get display name for
     * @return displayName the item's human readable display name
     */
    public static String getDisplayName(PIMItem item) {
        /*
         * If the item has a "name" field, attempt to form a "formatted
         * name" from the contact's name.
         */
        if (item.countValues(Contact.NAME) != 0) {
            // As a side effect, a name built here is written into the item's FORMATTED_NAME. The
            // change stays on the item in memory; this method does not commit it. Given name "Ana"
            // and family name "Lee" give "Ana Lee"; a family name alone gives "Lee" with no
            // leading space.
            String[] contactName = item.getStringArray(Contact.NAME, 0);

            if (contactName != null) {
                StringBuffer fullName = new StringBuffer();

                if (contactName[Contact.NAME_GIVEN] != null) {
                    fullName.append(contactName[Contact.NAME_GIVEN]);
                }

                if (contactName[Contact.NAME_FAMILY] != null) {
                    /*
                     * If the aggregate name contains at least one
                     * chracter, add a space character as prefix.
                     */
                    if (fullName.length() > 0) {
                        fullName.append(" ");
                    }

                    fullName.append(contactName[Contact.NAME_FAMILY]);
                }

                /*
                 * Only write a new value to the "formatted name" field
                 * if the aggregate name contains at least one
                 * character.
                 */
                String formattedName = fullName.toString().trim();

                // If the given and family names are blank, an existing FORMATTED_NAME is left
                // unchanged and may still be returned below.
                if (formattedName.length() > 0) {
                    /*
                     * Add a new value, if none exist, or update the
                     * existing value.
                     */
                    if (item.countValues(Contact.FORMATTED_NAME) == 0) {
                        item.addString(Contact.FORMATTED_NAME,
                                PIMItem.ATTR_NONE,
                                formattedName);
                    } else {
                        item.setString(Contact.FORMATTED_NAME,
                                0,
                                PIMItem.ATTR_NONE,
                                formattedName);
                    }
                }
            }
        }

        // A null result makes loadContacts show the placeholder label instead.
        String displayName = null;

        /*
         * Return the formatted name, if it exists and contains at
         * least one character. A possible pre-existing name may have
         * been applied in the previous step.
         */
        if (item.countValues(Contact.FORMATTED_NAME) != 0) {
            String formattedName = item.getString(Contact.FORMATTED_NAME, 0);

            if (formattedName != null) {
                if (formattedName.trim().length() != 0) {
                    displayName = formattedName;
                }
            }
        }

        /*
         * If the item does not have a "formatted name", or a name
         * could not be formed, the display name is null.
         */
        return displayName;
    }
}
