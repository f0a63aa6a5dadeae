import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;

/**
 * Shows the morning or evening reminder when the current time of day matches
 * the configured reminder time.
 */
public final class AzkarAlarmTask extends TimerTask {

    public AzkarMidlet midlet;



    public AzkarAlarmTask(AzkarMidlet midlet) {
        this.midlet = midlet;
    }



    public final void run() {
        // Reminders are checked only while AppData.flag is 0.
        if (AppData.flag == 0) {
            System.out.println("Check");
            Calendar tstamp1 = null;
            Date now = new Date();
            tstamp1 = Calendar.getInstance();
            tstamp1.setTime(now);
            // The date fields are overwritten, but only hour and minute are compared below, so the
            // date has no effect on matching.
            tstamp1.set(Calendar.DATE, 1);
            tstamp1.set(Calendar.MONTH, Calendar.JANUARY);
            tstamp1.set(Calendar.YEAR, 1970);

            Calendar tstamp2 = null;
            // morningStart is read as milliseconds since the epoch and converted to hour and
            // minute in the default time zone.
            Date nowa = new Date(AppData.morningStart);
            tstamp2 = Calendar.getInstance();
            tstamp2.setTime(nowa);


            // Matching is minute-granular. A stored 06:30 matches any run from 06:30:00 to
            // 06:30:59, so several runs within that minute show the reminder each time.
            if (tstamp1.get(Calendar.MINUTE) == tstamp2.get(Calendar.MINUTE) && tstamp1.get(Calendar.HOUR_OF_DAY) == tstamp2.get(Calendar.HOUR_OF_DAY)) {
                System.out.println("C1");
                showReminderFirst();
            }

            Calendar tstamp3 = null;
            Date noww = new Date(AppData.eveningStart);
            tstamp3 = Calendar.getInstance();
            tstamp3.setTime(noww);
            if (tstamp1.get(Calendar.MINUTE) == tstamp3.get(Calendar.MINUTE) && tstamp1.get(Calendar.HOUR_OF_DAY) == tstamp3.get(Calendar.HOUR_OF_DAY)) {
                System.out.println("C2");
                showReminderSecond();
            }
        }

    }

    /**
     * <p>
     * Displays the evening reminder.
     * </p>
     */
    private void showReminderSecond() {

        // ImageCanvas is given 1 for the evening reminder and 0 for the morning one.
        Display.getDisplay(midlet).setCurrent(new ImageCanvas(1,
                midlet));
    }

    /**
     * <p>
     * Displays the morning reminder.
     * </p>
     */
    private void showReminderFirst() {
        Display.getDisplay(midlet).setCurrent(new ImageCanvas(0,
                midlet));
    }
}
