/*
 * Counts prayer-bead presses on a canvas that cycles through three background images. Each Counter
 * command adds one to count until it reaches num, the bead total read from AppData when the screen
 * is built. The press after reaching num sets needReset and moves step to the next image, and
 * paint then zeroes count before drawing it. Keys do nothing, and Back returns to backScreen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BeadsCounter extends Canvas implements CommandListener {
    public Displayable backScreen;
    public AzkarMidlet midlet;
    /**
     * Starts true so the first paint zeroes count; paint clears it after each reset.
     */
    public boolean needReset = true;
    public int step = 0;
    public Command backCmd, countCmd;
    private Image img1, img2, img3;
    private int count;
    /**
     * Copied once at construction, so a later settings change applies only to a new BeadsCounter.
     */
    private int num = AppData.beadsCount;

    public BeadsCounter(AzkarMidlet midlet, Displayable backScreen) {
        setTitle("Beads");
        this.backScreen = backScreen;
        this.midlet = midlet;
        backCmd = new Command("Back", Command.BACK, 0);
        countCmd = new Command("Counter", Command.OK, 0);
        addCommand(backCmd);
        addCommand(countCmd);
        setCommandListener(this);
        loadImages();
    }

    private void loadImages() {
        try {
            img1 = Image.createImage("/t1.PNG");
            img2 = Image.createImage("/t2.PNG");
            img3 = Image.createImage("/t3.PNG");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void keyPressed(int keyCode) {}

    /**
     * A step outside 0–2 draws no image and skips the reset.
     */
    public final void paint(Graphics g) {
        switch (step) {
            case 0:
                g.drawImage(img1, 0, 0, Graphics.TOP | Graphics.LEFT);
                if (needReset) {
                    count = 0;
                    needReset = !needReset;
                }
                break;
            case 1:
                g.drawImage(img2, 0, 0, Graphics.TOP | Graphics.LEFT);
                if (needReset) {
                    count = 0;
                    needReset = !needReset;
                }
                break;
            case 2:
                g.drawImage(img3, 0, 0, Graphics.TOP | Graphics.LEFT);
                if (needReset) {
                    count = 0;
                    needReset = !needReset;
                }
                break;
        }
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(font);
        g.setColor(255, 255, 255);
        // The count is drawn at the fixed point (62, 97) over the image.
        g.drawString(count + "", 62, 97, Graphics.LEFT | Graphics.TOP);
    }

    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd == backCmd) {
            Display.getDisplay(midlet).setCurrent(backScreen);
        } else if (cmd == countCmd) {
            // With num 33, presses 1–33 bring count to 33. Press 34 leaves count at 33 in this
            // method but switches to the next image, and the repaint then shows 0.
            if (count < num) {
                count++;
            } else {
                // Round finished: move to the next image and reset on next paint
                needReset = !needReset;
                // step cycles 0, 1, 2, 0.
                if (step < 2) {
                    step++;
                } else {
                    step = 0;
                }
            }
            repaint();
        }
    }
}
