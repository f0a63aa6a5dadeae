import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * ImageCanvas displays an image File on the display.
 */
  public final class ImageCanvas extends Canvas 
     implements CommandListener
  {
    public AzkarMidlet midlet;
    public Command backCommand;
	  
	public Image firstImage = null;
	public Image secondImage = null;

	/**
	 * Only 0 and 1 load and draw an image. Any other value leaves the canvas unpainted.
	 */
	public int variant = 0; // the screen variant: 0 first screen, 1 second screen

	/**
	 * Creates a new instance of the ImageCanvas
	 */
	public ImageCanvas(int variant, AzkarMidlet midlet)
	{
		setTitle("Mozzaker");
		this.variant = variant;
		this.midlet = midlet;

		backCommand = new Command("Back", Command.BACK,
				0);
		addCommand(backCommand);
		setCommandListener(this);

		loadImage();
	}

	/**
	 * loads the image according to the screen variant
	 */
	private void loadImage()
	{
		// A failure to load is ignored and leaves that variant's image null.
		try
		{
			switch (variant)
			{
			case 0:
			{
				firstImage = Image.createImage("/a1.png");
				break;
			}
			case 1:
			{
				secondImage = Image.createImage("/a2.png");
				break;
			}

			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * paints the image of the current variant on the screen
	 * 
	 * @param g a Graphics context
	 */
	public final void paint(Graphics g)
	{

		switch (variant)
		{
		case 0:
		{
			g.drawImage(firstImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			break;
		}
		case 1:
		{
			g.drawImage(secondImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			break;
		}

		}
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			// Back builds a new main menu instead of returning to an earlier one.
			Display.getDisplay(midlet).setCurrent(new MainMenuScreen(midlet));
		}
	}


  }
