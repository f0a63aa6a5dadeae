/*
 * Asks for a destination number and sends a given text to it as an SMS. Send checks the number and
 * shows a confirmation alert whose Yes and No commands come back to commandAction. For the sms
 * type, Yes starts run on a new thread, which opens the connection, shortens the text until it
 * fits in at most three segments, and sends it. Segment counting opens its own connection to a
 * fixed address each time. Outcomes are reported with alerts, and Back shows returnScreen.
 */
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender extends Form implements CommandListener, Runnable {
    private TextField destinationField;
    private Command backCommand, sendCommand;
    private Alert confirmAlert;
    private Command noCommand, yesCommand;
    private String messageText = null;
    /**
     * Expected to be "sms" or "mms"; with any other value, Send does nothing.
     */
    private String sendType = null;
    public Displayable returnScreen = null;

    public SmsSender(String messageText, String sendType, Displayable returnScreen) {
        super("Sending Text Test");
        setTitle("Send");
        this.messageText = messageText;
        this.returnScreen = returnScreen;
        this.sendType = sendType;
        System.out.println("------------------------->> 1");
        destinationField = new TextField("Destination Number", null, 50, TextField.NUMERIC);
        backCommand = new Command("Back", Command.BACK, 1);
        sendCommand = new Command("Send", Command.OK, 1);
        yesCommand = new Command("Yes", Command.OK, 1);
        noCommand = new Command("No", Command.CANCEL, 1);
        append(destinationField);
        addCommand(backCommand);
        addCommand(sendCommand);
        setCommandListener(this);
        System.out.println("------------------------->> 2");
    }

    /**
     * Handles the form's Back and Send and the confirmation alert's Yes and No. Any exception,
     * including a SecurityException from the platform, is shown as its message in an alert that
     * stays until dismissed.
     */
    public final void commandAction(Command cmd, Displayable disp) {
        try {
            if (cmd == backCommand) {
                Display.getDisplay(AzkarMidlet.instance).setCurrent(returnScreen);
            } else if (cmd == sendCommand) {
                if (sendType.equals("mms")) {
                    confirmMms();
                } else if (sendType.equals("sms")) {
                    confirmSms();
                }
            } else if (cmd == yesCommand) {
                if (sendType.equals("sms")) {
                    // Replaces the confirmation alert with this form. The sending runs on its own
                    // thread, so this handler returns without waiting for the connection.
                    Display.getDisplay(AzkarMidlet.instance).setCurrent(this);
                    new Thread(this).start();
                }
                Display.getDisplay(AzkarMidlet.instance).setCurrent(this);
            } else if (cmd == noCommand) {
                Display.getDisplay(AzkarMidlet.instance).setCurrent(this);
            }
        } catch (SecurityException ex) {
            Alert alert = new Alert("", ex.getMessage(), null, AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            Display.getDisplay(AzkarMidlet.instance).setCurrent(alert);
        } catch (Exception ex) {
            Alert alert = new Alert("", ex.getMessage(), null, AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            Display.getDisplay(AzkarMidlet.instance).setCurrent(alert);
        }
    }

    /**
     * Builds a Yes/No confirmation when the number passes isValidNumber, and otherwise an error
     * alert with no commands. In both cases the alert stays up until dismissed.
     */
    private void confirmMms() {
        String dest = destinationField.getString();
        if (isValidNumber(dest)) {
            confirmAlert = new Alert("Confirmation", null, null, AlertType.CONFIRMATION);
            confirmAlert.setString("Sending Text Message, Are You Sure ?");
            confirmAlert.addCommand(noCommand);
            confirmAlert.addCommand(yesCommand);
            confirmAlert.setCommandListener(this);
        } else {
            confirmAlert = new Alert("ERROR", null, null, AlertType.ERROR);
            confirmAlert.setString("Invalid Number");
        }
        confirmAlert.setTimeout(Alert.FOREVER);
        Display.getDisplay(AzkarMidlet.instance).setCurrent(confirmAlert);
    }

    /**
     * Same choice of alert as confirmMms, shown with the alert's default timeout.
     */
    private void confirmSms() {
        String dest = destinationField.getString();
        if (isValidNumber(dest)) {
            confirmAlert = new Alert("Confirmation", null, null, AlertType.CONFIRMATION);
            confirmAlert.setString("Sending Text Message, Are You Sure ?");
            confirmAlert.addCommand(noCommand);
            confirmAlert.addCommand(yesCommand);
            confirmAlert.setCommandListener(this);
        } else {
            confirmAlert = new Alert("ERROR", null, null, AlertType.ERROR);
            confirmAlert.setString("Invalid Number");
        }
        Display.getDisplay(AzkarMidlet.instance).setCurrent(confirmAlert);
    }

    // Counts the SMS segments needed for the text, using a placeholder address
    private int countSegments(String message) {
        MessageConnection conn = null;
        try {
            conn = (MessageConnection) Connector.open("sms://0100000000");
            TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
            msg.setPayloadText(message);
            return conn.numberOfSegments(msg);
        } catch (Exception ex) {
            showNotAllowedAlert();
            return -1;
        } finally {
            // A failure while closing shows the alert, and the return inside this finally replaces
            // any count already computed with -1.
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ex) {
                    showNotAllowedAlert();
                    return -1;
                }
            }
        }
    }

    private static void showNotAllowedAlert() {
        Alert alert = new Alert("ERROR", "", null, AlertType.ERROR);
        alert.setString("Application access set to not allowed");
        alert.setTimeout(Alert.FOREVER);
        AzkarMidlet.display.setCurrent(alert);
    }

    /**
     * Accepts an optional leading '+' followed by digits. "+201001234" passes, "12-34" and ""
     * fail, and a lone "+" passes because nothing after it is checked.
     */
    private static boolean isValidNumber(String phone) {
        char[] chars = phone.toCharArray();
        if (chars.length == 0) return false;
        int start = (chars[0] == '+') ? 1 : 0;
        for (int i = start; i < chars.length; i++) {
            if (!Character.isDigit(chars[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on the thread started by Yes. The destination connection opens before any counting, so
     * a bad address goes straight to the error alert.
     */
    public final void run() {
        MessageConnection conn = null;
        try {
            conn = (MessageConnection) Connector.open("sms://" + destinationField.getString());
            TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
            int count = countSegments(messageText);
            if (count == -1) return;
            // Drop trailing words until the text fits in at most three segments; with no space
            // left, the last character goes instead. A failed count has shown its alert: nothing
            // is sent.
            while (count == 0 || count > 3) {
                int space = messageText.lastIndexOf(' ');
                messageText = messageText.substring(0, space != -1 ? space : messageText.length() - 1);
                count = countSegments(messageText);
                if (count == -1) return;
            }
            // messageText keeps its shortened value after this send, since the loop above rewrote
            // the field.
            msg.setPayloadText(messageText);
            conn.send(msg);
            showSuccess("Message Sent");
        } catch (Exception ex) {
            showError("Sending message failed, please check your credit , network settings or application access set to not allowed");
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ex) {
                    showError("Sending message failed, please check your credit , network settings or application access set to not allowed");
                }
            }
        }
    }

    /**
     * Success and error alerts close themselves after 3000 ms.
     */
    private static void showSuccess(String message) {
        Alert alert = new Alert("Confirmation", message, null, AlertType.CONFIRMATION);
        alert.setTimeout(3000);
        Display.getDisplay(AzkarMidlet.instance).setCurrent(alert);
    }

    private static void showError(String message) {
        Alert alert = new Alert("ERROR", message, null, AlertType.ERROR);
        alert.setTimeout(3000);
        Display.getDisplay(AzkarMidlet.instance).setCurrent(alert);
    }
}
