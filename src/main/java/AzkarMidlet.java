/*
 * Runs the MIDlet lifecycle, and the constructor loads the stored settings through AppData before
 * startApp runs. startApp checks the device platform and an install-date rule kept in RMS stores.
 * It then starts a one-minute timer task, shows a splash for two seconds and opens either a
 * one-time disclaimer or the main menu. On exit, destroyApp may register a push alarm so the
 * system relaunches the MIDlet shortly before the next morning or evening start read from
 * AppData's static fields.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class AzkarMidlet extends MIDlet {
	/**
	 * Set by the constructor; the disclaimer listener and quitApp use it to reach the running
	 * MIDlet.
	 */
	public static AzkarMidlet instance = null;		
	public AppData myDB ;
    public static Display display;
    /**
     * Held so that a later startApp can cancel the earlier timer before creating another.
     */
    private Timer alarmTimer;

    public AzkarMidlet() 
    {
        instance = this;
        display = Display.getDisplay(this);
        myDB = new AppData(this);
        myDB.loadDatabase();	  
    }

    // only platforms whose name contains one of these model numbers are supported
    public static boolean checkAll()
    {
        // Matches a substring anywhere in the platform string, so any platform name containing
        // 2630 passes.
        String p = System.getProperty("microedition.platform");
        if( p.indexOf("2630") != -1)
            return true;
        if( p.indexOf("2670") != -1)
            return true;
        if( p.indexOf("2760") != -1)
            return true;
        if( p.indexOf("2600") != -1)
            return true;
        return false;
    }
    
    /**
     * Returns false at once when the "Expiration" marker store exists. Otherwise it reads the
     * first check's day (in seconds) from "ExpDate", or stores it there on first use. It returns
     * true while today is before the expiry day, and also after that day when the stored first day
     * came before it. Only when both days are on or past the expiry day does it create the marker,
     * so every later call returns false without date math. Any error with "ExpDate" returns false.
     */
    public boolean checkExpiration() {
        try {
        	RecordStore rs=RecordStore.openRecordStore("Expiration", false);
        	rs.closeRecordStore();        	
        	return false;
		}
		catch (RecordStoreException ex) {     			
			long currentTime=0;
			try {
				RecordStore rs = RecordStore.openRecordStore("ExpDate", true);
				if(rs.getNumRecords()==0){				
					ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
					DataOutputStream dout = new DataOutputStream(baos1);									
			        currentTime=getCurrentDate();
					dout.writeLong(currentTime);
					byte[] b = baos1.toByteArray();
					rs.addRecord(b,0,b.length);					
					rs.closeRecordStore();
				}
				else{
					byte[] b = rs.getRecord(1);
					ByteArrayInputStream bais1 = new ByteArrayInputStream(b);
				    DataInputStream dis1 = new DataInputStream(bais1);					
					currentTime=dis1.readLong();
					rs.closeRecordStore();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}			
			if(getCurrentDate()>=getExp_Date() && currentTime < getExp_Date())
				return true;
			else if (getCurrentDate()<getExp_Date())
				return true;
			else{
				try {
					RecordStore rs=RecordStore.openRecordStore("Expiration", true);
					rs.closeRecordStore();
		        	 
				} catch (RecordStoreException e2) {
					e2.printStackTrace();
				}
				return false;
			}
		}
    }
    
    /**
     * Builds a fixed expiry day from the current calendar and returns it in seconds, the same unit
     * as getCurrentDate, so the two compare directly.
     */
    public long getExp_Date(){
    	Calendar calendar = Calendar.getInstance();	
		Date nowDate = new Date();
		calendar.setTime(nowDate);
		calendar.set(Calendar.YEAR, 2009);
		calendar.set(Calendar.MONTH, 6);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR,0);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		return calendar.getTime().getTime()/1000;
    }
    
    /**
     * Returns now in seconds with HOUR, MINUTE and SECOND set to 0; the division by 1000 drops the
     * milliseconds.
     */
    public long getCurrentDate(){    	
		Calendar calendar = Calendar.getInstance();
		Date nowDate = new Date();
		calendar.setTime(nowDate);
		calendar.set(Calendar.HOUR,0);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		return calendar.getTime().getTime()/1000;
    }
    
    public void startApp() {
    	if(checkAll() == true){
    		if(checkExpiration()==true){
    	    	try {
            		// The task runs at once and then every 60000 ms (one minute) on its own timer
            		// thread. A scheduling failure is only printed and the UI still starts. A start
            		// after a pause first cancels the timer of the start before.
            		if (alarmTimer != null) alarmTimer.cancel();
            		alarmTimer = new Timer();
            		TimerTask ttask = new AzkarAlarmTask(this);
             		alarmTimer.schedule(ttask, 0,60000); 
    	    	}
    	    	catch (Exception e) {
    				e.printStackTrace();
    			}    	    	  	
    	    	// The sleep below blocks the thread that called startApp for 2000 ms while the
    	    	// splash is current, before the next screen replaces it.
    	    	Display.getDisplay(this).setCurrent(new SplashCanvas());
    	    	try {
				    Thread.currentThread().sleep(2000);
			    } catch (InterruptedException e1) {
				    e1.printStackTrace();
			    }    		  		 	
    	    	// The first launch (no "disRS" marker yet) shows the disclaimer, whose OK opens the
    	    	// main menu; later launches open the menu at once.
    	    	if(isFirstTime())
    	    		Display.getDisplay(this).setCurrent(getDisclaimer());
    	    	else
    	    		Display.getDisplay(this).setCurrent(new MainMenuScreen(this));    	    	
    		}
    		else{
    			Alert errorAlert = null;
				errorAlert = new Alert("ERROR", "This Verison Has Expired",null,
				AlertType.ERROR);
				errorAlert.setTimeout(Alert.FOREVER);
				errorAlert.addCommand(new Command("OK", Command.OK, 1));
				errorAlert.setCommandListener(new CommandListener() {
				public void commandAction(Command c, Displayable s) {
			  	if(c.getCommandType() == Command.OK)
			  	notifyDestroyed();
				}
				});
				Display.getDisplay(this).setCurrent(errorAlert);    		
    		}
    	}
    	else{
    		Alert errorAlert = null;
			errorAlert = new Alert("ERROR", "Sorry, This Version Is not Compatable With This Device",null,
			AlertType.ERROR);
			errorAlert.setTimeout(Alert.FOREVER);
			errorAlert.addCommand(new Command("OK", Command.OK, 1));
			errorAlert.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable s) {
		  	if(c.getCommandType() == Command.OK)
		  	notifyDestroyed();
			}
			});
			Display.getDisplay(this).setCurrent(errorAlert);    	
    	}
    	
    }

    /**
     * Returns true only when "disRS" is absent, and creates it in the same call, so a second call
     * returns false even if the disclaimer was never confirmed; if creating it fails, the call
     * still returns true.
     */
    public boolean isFirstTime(){
    	RecordStore rs = null;
    	try
		{
			rs = RecordStore.openRecordStore("disRS", false);
			rs.closeRecordStore();
			return false;
		}
		catch (RecordStoreException ex)
		{
			try{
				rs = RecordStore.openRecordStore("disRS", true);
				rs.closeRecordStore();
			}
			catch(RecordStoreException e){
			}
		}		
		return true;
    }
    
    /**
     * The form's only command has type BACK, and the listener acts on that type to open
     * MainMenuScreen through the static instance.
     */
    public Displayable getDisclaimer(){
    	Form mainForm = new Form("");
		mainForm.setTitle("تنويه");
		mainForm.append("يسر شركة سامبل سوفت أن تقدم تطبيق مذكر، والذي يعد أحدث تطبيقات الأجهزة الجوالة لعام 2008، وقد تم إجازة محتوى التطبيق من\nالأزهر الشريف.\nللحصول على مزيد من المعلومات، تفضل بزيارة موقعنا على الويب:\nwww.samplesoft.example");
		Command okCommand = new Command("موافق",Command.BACK,1);
		mainForm.addCommand(okCommand);
		CommandListener cmdListener = new CommandListener() {				
			public void commandAction(Command c, Displayable d) {										
				if (c.getCommandType() == Command.BACK) {									
					Display.getDisplay(instance).setCurrent(new MainMenuScreen(instance));
				}							
			}		
		};
		mainForm.setCommandListener(cmdListener);
		return mainForm;
	}
    
    public void pauseApp() {    	
    }
    
    /**
     * Every destroy goes through scheduleAlarmAndExit, which itself calls notifyDestroyed.
     */
    public void destroyApp(boolean unconditional) {
    	scheduleAlarmAndExit();    	
    }
    
    /**
     * Registers an alarm only when AppData.flag is 0, set 35000 ms (35 seconds) before the
     * computed start time. A registration error is only printed, and the finally block still exits
     * the MIDlet.
     */
    private void scheduleAlarmAndExit(){
    	if(AppData.flag == 0)
    	{
    		long fireTime = computeAlarmTime();
    		String midletName = this.getClass().getName();
    		try 
    		{
    			PushRegistry.registerAlarm(midletName, fireTime - 35000);
    		} 
    		catch (Exception e) 
    		{
				e.printStackTrace();
			} 
    		finally
    		{
    			notifyDestroyed();
    		}
    	}
    	else
    	{
    		notifyDestroyed();
    	}
    }
    
    /**
     * Picks the next start after now from today's morning and evening times. With 9:00 and 22:00
     * stored, a call at 14:00 returns 22:00 today. A call at 23:00 returns today's 9:00 plus
     * 86400000 ms, which is tomorrow at 9:00. Before 9:00 it returns today's morning time.
     */
    private long computeAlarmTime() {
    	Calendar nowCal = getNowCalendar();													/////// DATE TO NOW CALENDAR
		Calendar morningStartCal = getMorningCalendar();
		Calendar eveningStartCal = getEveningCalendar();
		
		if(nowCal.getTime().getTime() < morningStartCal.getTime().getTime())
			return morningStartCal.getTime().getTime();
		else if(nowCal.getTime().getTime() < eveningStartCal.getTime().getTime())
			return eveningStartCal.getTime().getTime();
		else
			return morningStartCal.getTime().getTime()+24*3600*1000;
	}
	
	/**
	 * Keeps the hour, minute, second and millisecond of the stored evening time and replaces its
	 * date with today's, so a stored 22:00 becomes 22:00 today.
	 */
	private Calendar getEveningCalendar()
	{
		Date eveningStartDate = new Date(AppData.eveningStart);					/////// LONG TO EVENING DATE
    	Calendar eveningStartCal = Calendar.getInstance();
    	eveningStartCal.setTime(eveningStartDate); 								/////// DATE TO CALENDAR    	
    	Calendar nowCal = getNowCalendar(); 
    	eveningStartCal.set(Calendar.DAY_OF_MONTH, nowCal.get(Calendar.DAY_OF_MONTH));
    	eveningStartCal.set(Calendar.MONTH, nowCal.get(Calendar.MONTH));
    	eveningStartCal.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
		return eveningStartCal;
	}
	
	private static Calendar getNowCalendar()
	{
		Date nowDate = new Date();										/////// NOW DATE    	
    	Calendar nowCal = Calendar.getInstance();
    	nowCal.setTime(nowDate); 										/////// DATE TO CALENDAR
		return nowCal;							
	}
	
	private Calendar getMorningCalendar()
	{
		Date morningStartDate = new Date(AppData.morningStart);					/////// LONG TO MORNING DATE
    	Calendar morningStartCal = Calendar.getInstance();
    	morningStartCal.setTime(morningStartDate); 								/////// DATE TO CALENDAR    	
    	Calendar nowCal = getNowCalendar(); 
    	morningStartCal.set(Calendar.DAY_OF_MONTH, nowCal.get(Calendar.DAY_OF_MONTH));
    	morningStartCal.set(Calendar.MONTH, nowCal.get(Calendar.MONTH));
    	morningStartCal.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
		return morningStartCal;
	}
    
    /**
     * destroyApp(true) may register the alarm before exiting; instance is then cleared, so code
     * that uses AzkarMidlet.instance must not run after this.
     */
    public static void quitApp() {
    	instance.destroyApp(true);    	
        instance.notifyDestroyed();
        instance = null;
    }
}
