/*
 * A timer task that, whenever it runs while AppData.flag is 0, compares the current hour and
 * minute with those of the stored morning and evening start times, and on a match switches the
 * display to an ImageCanvas for that reminder. The stored times' dates and seconds play no part.
 */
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
        if (AppData.flag == 0) {
            System.out.println("Check");
            Date now = new Date();
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(now);
            // Moving now onto 1 January 1970 keeps only its time of day.
            nowCal.set(Calendar.DATE, 1);
            nowCal.set(Calendar.MONTH, Calendar.JANUARY);
            nowCal.set(Calendar.YEAR, 1970);

            Date morningDate = new Date(AppData.morningStart);
            Calendar morningCal = Calendar.getInstance();
            morningCal.setTime(morningDate);


            // For example, a morning start at 06:30 matches any run during 06:30 local time on any
            // day.
            if (nowCal.get(Calendar.MINUTE) == morningCal.get(Calendar.MINUTE) && nowCal.get(Calendar.HOUR_OF_DAY) == morningCal.get(Calendar.HOUR_OF_DAY)) {
                System.out.println("C1");
                showMorningReminder();
            }

            Date eveningDate = new Date(AppData.eveningStart);
            Calendar eveningCal = Calendar.getInstance();
            eveningCal.setTime(eveningDate);
            // The evening check runs after the morning one, so if both times share an hour and
            // minute, the evening canvas is set last and stays on screen.
            if (nowCal.get(Calendar.MINUTE) == eveningCal.get(Calendar.MINUTE) && nowCal.get(Calendar.HOUR_OF_DAY) == eveningCal.get(Calendar.HOUR_OF_DAY)) {
                System.out.println("C2");
                showEveningReminder();
            }
        }

    }

    /**
     * <p>
     * Displays the evening reminder.
     * </p>
     */
    private void showEveningReminder() {

        Display.getDisplay(midlet).setCurrent(new ImageCanvas(1,
                midlet));
    }

    /**
     * <p>
     * Displays the morning reminder.
     * </p>
     */
    private void showMorningReminder() {
        Display.getDisplay(midlet).setCurrent(new ImageCanvas(0,
                midlet));
    }
}
