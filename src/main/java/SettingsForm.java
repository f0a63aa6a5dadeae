/*
 * Edits the app settings stored in AppData through a form: the beads total (33 or 99), whether the
 * Azkar alert is active, and, while it is active, the morning and evening start times.
 * itemStateChanged writes each change to AppData and saves it immediately. The time fields exist
 * only while the alert is active, appended as items 2 and 3 after the two choice groups, and the
 * size checks rely on that position. Back opens a new MainMenuScreen.
 */
import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public final class SettingsForm extends Form implements ItemStateListener, CommandListener {
    public AzkarMidlet midlet;
    public ChoiceGroup beadsGroup;
    public ChoiceGroup alertGroup;
    public DateField morningField;
    public DateField eveningField;
    public Command backCommand;

    public SettingsForm(AzkarMidlet midlet, Displayable previous) {
        super(StringTranslator.translate("Setting"));
        this.midlet = midlet;
        morningField = new DateField(StringTranslator.translate("Morning Azkar"), DateField.TIME);
        eveningField = new DateField(StringTranslator.translate("Evening Azkar"), DateField.TIME);
        backCommand = new Command(StringTranslator.translate("Back"), Command.BACK, 0);
        beadsGroup = new ChoiceGroup(StringTranslator.translate("Beads Count"), ChoiceGroup.EXCLUSIVE);
        beadsGroup.append("33", null);
        beadsGroup.append("99", null);
        // Any stored count other than 33 selects 99.
        if (AppData.beadsCount == 33) {
            beadsGroup.setSelectedIndex(0, true);
        } else {
            beadsGroup.setSelectedIndex(1, true);
        }
        append(beadsGroup);

        alertGroup = new ChoiceGroup(StringTranslator.translate("Azkar Alert"), ChoiceGroup.EXCLUSIVE);
        alertGroup.append(StringTranslator.translate("Active"), null);
        alertGroup.append(StringTranslator.translate("Not Active"), null);
        // AppData.flag doubles as the choice index: 0 is Active and 1 is Not Active.
        alertGroup.setSelectedIndex(AppData.flag, true);
        append(alertGroup);

        if (AppData.flag == 0) {
            addTimeFields();
        }
        setItemStateListener(this);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd == backCommand) {
            Display.getDisplay(midlet).setCurrent(new MainMenuScreen(midlet));
        }
    }

    /**
     * Called by the platform when the user changes an item; the item's new selection or date
     * decides the setting that is saved.
     */
    public final void itemStateChanged(Item item) {
        if (item.equals(alertGroup)) {
            switch (alertGroup.getSelectedIndex()) {
                case 0:
                    // Four items means the time fields are already present, so choosing Active
                    // again neither re-adds them nor re-saves the flag.
                    if (size() < 4) {
                        AppData.flag = 0;
                        AppData.saveFlag();
                        addTimeFields();
                    }
                    break;
                case 1:
                    AppData.flag = 1;
                    AppData.saveFlag();
                    removeTimeFields();
                    break;
            }
        } else if (item.equals(beadsGroup)) {
            switch (beadsGroup.getSelectedIndex()) {
                case 0:
                    AppData.beadsCount = 33;
                    AppData.saveBeadsCount();
                    break;
                case 1:
                    AppData.beadsCount = 99;
                    AppData.saveBeadsCount();
                    break;
            }
        } else if (item.equals(morningField)) {
            System.out.println("1");
            // Stores the chosen time as the milliseconds of the field's Date.
            AppData.morningStart = morningField.getDate().getTime();
            AppData.saveMorningStart();
        } else if (item.equals(eveningField)) {
            System.out.println("2");
            AppData.eveningStart = eveningField.getDate().getTime();
            AppData.saveEveningStart();
        }
    }

    /**
     * Deletes index 3 before index 2. Deleting 2 first would shift the evening field down to 2 and
     * leave index 3 out of range.
     */
    private void removeTimeFields() {
        if (size() == 4) {
            delete(3);
            delete(2);
        }
    }

    /**
     * Loads each field from its saved millisecond value before appending it. Morning goes first,
     * so it lands at index 2 and evening at 3.
     */
    private void addTimeFields() {
        Date date = new Date(AppData.morningStart);
        morningField.setDate(date);
        append(morningField);
        date = new Date(AppData.eveningStart);
        eveningField.setDate(date);
        append(eveningField);
    }
}
