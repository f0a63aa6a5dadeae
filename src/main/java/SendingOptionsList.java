/*
 * Offers two ways to send a text by SMS: entering a new number through SmsSender, or picking a
 * contact from the device's first PIM contact list through SmsContactListScreen. Each of these
 * screens gets this list to return to, and Back restores the screen given to the constructor.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMList;

public final class SendingOptionsList extends List
	implements CommandListener
{
		
	private Command backCommand = new Command("Back", Command.BACK, 1);	
	private Displayable returnScreen;	
	private String sendText = "";
	
	public SendingOptionsList(String sendText, Displayable returnScreen)
	{
		super("Sending Options",List.IMPLICIT);
		this.returnScreen = returnScreen;
		this.sendText = sendText;
		
		append("New Contact",null);
		append("From Contacts",null);
		
	    addCommand(backCommand);
		setCommandListener(this);	
	}
	
	private void showAccessDenied()
	{
		Alert alert;
		
		// Returns early when an alert is already current, so repeated failures don't stack alerts.
		if ( AzkarMidlet.display.getCurrent() instanceof Alert)
			return;
		
		try 
		{
			AzkarMidlet.display.setCurrent(this);
			
			// The list is shown first and the alert appears a second later; the sleep runs on the
			// thread that delivered the command.
			Thread.sleep(1000);
			
			alert=new Alert("ERROR", "", null,AlertType.ERROR);
			alert.setString("Application access set to not allowed");
			alert.setTimeout(Alert.FOREVER);
		
			// Dismissing the alert returns to this list.
			AzkarMidlet.display.setCurrent(alert,this);	
		} 
		catch (InterruptedException e1) 
		{
			e1.printStackTrace();
		}
	}
	
	public void commandAction(Command comm, Displayable disp)
	{		
		if (comm == backCommand)
		{			
			AzkarMidlet.display.setCurrent(returnScreen);
		}
		else if (comm == List.SELECT_COMMAND)
		{
			if (this.getSelectedIndex() == 0)
			{
				AzkarMidlet.display.setCurrent(new SmsSender(sendText, "sms", this));
			}
			else if (this.getSelectedIndex() == 1)
			{
				try 
				{
					// Any failure here, including a denied permission or having no contact list at
					// all (index 0 missing), ends in showAccessDenied.
					PIMList contactList = PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE, PIM.getInstance().listPIMLists(PIM.CONTACT_LIST)[0]);
					SmsContactListScreen contactScreen = new SmsContactListScreen(this, PIM.CONTACT_LIST, contactList, sendText);
					AzkarMidlet.display.setCurrent(contactScreen);
				} 
				catch (Exception ex)
				{			
					showAccessDenied();
				}
			}
		}
	}	
}
