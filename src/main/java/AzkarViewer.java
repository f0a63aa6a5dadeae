/*
 * Shows a text resource one page at a time on a full-screen canvas. The constructor reads every
 * page from a resource of length-prefixed UTF strings, strips Arabic vowel marks from each, and
 * keeps them in pages, while idx picks the page that paint draws. Within a page, '|' separates
 * lines, and a leading '*' or '-' selects a smaller yellow style or a red style. The soft keys
 * either return to backScreen or hand the current page to SendingOptionsList with its markup
 * turned into spaces. Two other key codes step idx within the page range.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AzkarViewer extends Canvas implements CommandListener {
    /**
     * Index into pages of the page on screen; keyPressed keeps it between 0 and pages.size() - 1.
     */
    private int idx = 0;
    private AzkarMidlet midlet;
    private Vector pages;
    private InputStream inputStream;
    private DataInputStream dataStream;
    private Image bgImage, prevImage, nextImage, footerImage;
    private Command backCmd;
    private Displayable backScreen;

    public AzkarViewer(AzkarMidlet midlet, StringBuffer file, Displayable backScreen) {
        // Full-screen mode hides the platform command bar, so paint draws its own Back and Send
        // labels over the soft keys and keyPressed reads the raw key codes.
        setFullScreenMode(true);
        this.midlet = midlet;
        this.backScreen = backScreen;
        pages = new Vector();
        backCmd = new Command("Back", Command.BACK, 0);
        setCommandListener(this);
        loadImages();
        loadPages(file);
        // With nothing loaded, one empty page stands in, so paint and Send always have a page.
        if (pages.isEmpty()) pages.addElement("");
        idx = 0;
    }

    /**
     * True for the Arabic marks U+064B–U+0652 and for the listed code points of the
     * presentation-form block U+FE70–U+FE7F.
     */
    private static boolean isDiacritic(char ch) {
        return (ch >= '\u064B' && ch <= '\u0652') ||
               (ch >= '\uFE76' && ch <= '\uFE7F') ||
               ch == '\uFE70' || ch == '\uFE72' || ch == '\uFE74';
    }

    /**
     * Copies text without any character isDiacritic accepts, so a page made only of marks becomes
     * an empty string.
     */
    private static String stripDiacritics(String text) {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < text.length(); i++) {
            if (!isDiacritic(text.charAt(i))) {
                sb.append(text.charAt(i));
            }
        }
        return sb.toString();
    }

    private void loadImages() {
        try {
            bgImage = Image.createImage("/z.PNG");
            footerImage = Image.createImage("/az_footer.png");
            prevImage = Image.createImage("/Privous.png");
            nextImage = Image.createImage("/next.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads strings with readUTF (a two-byte length, then modified UTF-8) until one equals the
     * sentinel "EOF", and each earlier string becomes one page after stripDiacritics. Any
     * exception stops reading and keeps the pages added so far, for example a missing resource or
     * a stream that ends without the sentinel.
     */
    private void loadPages(StringBuffer file) {
        // A null name loads nothing, which leaves the constructor to add its single empty page.
        if (file == null) return;
        inputStream = getClass().getResourceAsStream(file.toString());
        System.out.println(file.toString());
        dataStream = new DataInputStream(inputStream);
        String line = null;
        try {
            line = dataStream.readUTF();
            while (!line.equals("EOF")) {
                pages.addElement(stripDiacritics(line));
                line = dataStream.readUTF();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void keyPressed(int keyCode) {
        // -7 and -6 are the right and left soft keys on most handsets
        if (keyCode == -7) {
            Display.getDisplay(midlet).setCurrent(backScreen);
        }
        else if (keyCode == -6) {
            // Send passes the plain text of the current page and this canvas, so the options
            // screen can return here.
            String body = getPageText();
            Display.getDisplay(midlet).setCurrent(new SendingOptionsList(body, this));
        }
        else {
            // -4 steps back and -3 steps forward. Both stop at the ends, so the first or last page
            // stays put instead of wrapping.
            switch (keyCode) {
                case -4:
                    if (idx > 0) idx--;
                    break;
                case -3:
                    if (idx < pages.size() - 1) idx++;
                    break;
            }
        }
        // Every key repaints, including keys that change nothing.
        repaint();
    }

    /**
     * Turns every '|', '*' and '-' into a space, not only the leading markers, then trims. For
     * example, "*Title|line-one" becomes "Title line one".
     */
    private String getPageText() {
        char[] chars = ((String) pages.elementAt(idx)).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '|' || chars[i] == '*' || chars[i] == '-') {
                chars[i] = ' ';
            }
        }
        return new String(chars).trim();
    }

    public final void paint(Graphics g) {
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(font);
        g.drawImage(bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(footerImage, 0, getHeight() - footerImage.getHeight(), Graphics.TOP | Graphics.LEFT);

        // Arrows appear only with two or more pages. The next arrow is hidden on the last page and
        // the previous arrow on the first.
        if (pages.size() > 1) {
            if (idx != pages.size() - 1) {
                // The counter reads total-current, e.g. "5-2" for page 2 of 5. The next arrow's
                // right edge sits 3 pixels inside the counter's left edge, and the previous
                // arrow's left edge sits 3 pixels inside its right edge, so both arrows hug the
                // label.
                g.drawImage(nextImage, getWidth() / 2 - font.stringWidth((pages.size() + "-" + (idx + 1))) / 2 + 3, getHeight() - nextImage.getHeight(), Graphics.TOP | Graphics.RIGHT);
            }
            if (idx != 0) {
                g.drawImage(prevImage, getWidth() / 2 + font.stringWidth((pages.size() + "-" + (idx + 1))) / 2 - 3, getHeight() - prevImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
        }

        g.drawString((pages.size() + "-" + (idx + 1)), getWidth() / 2 - font.stringWidth(pages.size() + "-" + (idx + 1)) / 2, getHeight() - font.getHeight() - 2, Graphics.TOP | Graphics.LEFT);
        g.setColor(0, 0, 0);
        // Back sits 2 pixels from the right edge and Send 3 pixels from the left, matching the -7
        // and -6 keys handled in keyPressed.
        g.drawString("Back", getWidth() - font.stringWidth("Back") - 2, getHeight() - font.getHeight() - 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("Send", 3, getHeight() - font.getHeight() - 2, Graphics.TOP | Graphics.LEFT);

        // Split the page into lines at '|'
        Vector lines = new Vector();
        String line;
        int pos;
        // Each pass cuts off the text before the next '|' as a line and continues after it. The
        // remainder after the last '|' is added below, so "a||b" yields "a", "" and "b", and a
        // trailing '|' adds an empty last line.
        for (pos = (line = (String) pages.elementAt(idx)).indexOf("|"); pos != -1; pos = (line = line.substring(pos + 1)).indexOf("|")) {
            lines.addElement(line.substring(0, pos));
        }
        lines.addElement(line);

        drawLines(g, lines);
    }

    /**
     * Draws lines top-down from y = 14, right-aligned 6 pixels from the right edge, and advances
     * by the medium font height for every line, so an empty line leaves a blank row. A '*' line
     * loses its marker and is drawn in yellow in the small font. A '-' line loses its marker and
     * is drawn in red. Other lines are drawn unchanged in white.
     */
    private void drawLines(Graphics g, Vector lines) {
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        g.setFont(font);
        g.setColor(255, 255, 255);
        int y = 14;
        for (int i = 0; i < lines.size(); i++) {
            StringBuffer text = new StringBuffer((String) lines.elementAt(i));
            if (text.length() != 0) {
                if (text.charAt(0) == '*') {
                    text.deleteCharAt(0);
                    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.setColor(251, 210, 20);
                    g.drawString(text.toString(), getWidth() - 6, y, Graphics.RIGHT | Graphics.TOP);
                    // Restores the medium font so later lines keep the standard size. The black
                    // set next is overwritten by the white that each plain line sets.
                    g.setFont(font);
                    g.setColor(0, 0, 0);
                }
                else if (text.charAt(0) == '-') {
                    text.deleteCharAt(0);
                    g.setColor(255, 0, 0);
                    g.drawString(text.toString(), getWidth() - 6, y, Graphics.RIGHT | Graphics.TOP);
                    g.setColor(0, 0, 0);
                }
                else {
                    g.setColor(255, 255, 255);
                    g.drawString((String) lines.elementAt(i), getWidth() - 6, y, Graphics.RIGHT | Graphics.TOP);
                }
            }
            y += font.getHeight();
        }
    }

    /**
     * Same result as the -7 key: shows backScreen.
     */
    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd == backCmd) {
            Display.getDisplay(midlet).setCurrent(backScreen);
        }
    }
}
