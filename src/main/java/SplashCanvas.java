import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * SplashCanvas is responsible for displaying a "Splash Screen" image.
 */
  public final class SplashCanvas extends Canvas 
  {

    public Image splashImage = null;

    /**
     * A missing image is only printed; paint then draws nothing and the canvas stays blank.
     */
    public SplashCanvas()
	 {

		try {
			splashImage = Image.createImage("/az_Splash.png");
		} 
		catch (IOException ex) {
			ex.printStackTrace();
		}
        // Full screen, so the image is centred on the whole display.
        setFullScreenMode(true);
	 }

	/**
	 * paints the image centered on the screen
	 * 
	 * @param g a Graphics context
	 */
	 public final void paint(Graphics g)
	 {
        if (splashImage != null)
        {
          int sx = getWidth() / 2;
          int sy = getHeight()  / 2;
          g.drawImage(splashImage, sx, sy,
                      Graphics.HCENTER | Graphics.VCENTER);
        }
	 }

  }
