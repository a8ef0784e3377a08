import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The texts of one kind (menu texts or headings) in the chosen language, drawn on
 * BaseScreen.graphics. Each language has a UTF-8 table, /text/NAME + language + .txt, one line an
 * id; a '|' in a text starts a new line.
 */
public final class TextStrip
{
    /** Wrapped lines are this far apart. */
    private static final int LINE = 18;
    /** Text sits this far below the y it is drawn at, inside the 22 px strips. */
    private static final int TOP = 3;

    private final String name;
    private final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private String[] texts = new String[0];
    /** The last text wrapped, which the help and briefings draw and measure every frame. */
    private int wrappedId = -1;
    private int wrappedMargin;
    private Vector wrapped;

    public TextStrip(String name)
    {
        this.name = name;
        select(0);
    }

    /** Switches to language 0 to 4. */
    public final void select(int language)
    {
        Vector lines = new Vector();
        try
        {
            InputStream in = getClass().getResourceAsStream("/text/" + name + language + ".txt");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            for (int c = reader.read(); c != -1; c = reader.read())
            {
                if (c == '\n')
                {
                    lines.addElement(line.toString());
                    line.setLength(0);
                }
                else
                if (c != '\r')
                    line.append((char) c);
            }
            lines.addElement(line.toString());
            reader.close();
        }
        catch (Exception exception)
        {
            System.out.println("texts   " + exception);
            return;
        }
        texts = new String[lines.size()];
        lines.copyInto(texts);
        wrappedId = -1;
    }

    private String text(int id)
    {
        return id < texts.length ? texts[id] : "";
    }

    public final int widthOf(int id)
    {
        return font.stringWidth(text(id));
    }

    public final void drawItem(int id, int x, int y)
    {
        draw(text(id), x, y);
    }

    /** Draws minutes and seconds as a time, 1 and 46 as 1:46. */
    public final void drawSprite(int minutes, int seconds, int x, int y)
    {
        draw(minutes + (seconds < 10 ? ":0" : ":") + seconds, x, y);
    }

    public final void drawNumber(int number, int x, int y)
    {
        draw(String.valueOf(number), x, y);
    }

    /** The height of the text wrapped between margin and width - margin. */
    public final int measure(int id, int margin)
    {
        return wrap(id, margin).size() * LINE;
    }

    /** Draws the text wrapped between margin and width - margin, from y down. */
    public final void drawAt(int id, int margin, int y)
    {
        scrollList(id, margin, y, Integer.MAX_VALUE, 0);
    }

    /**
     * Draws the wrapped lines from firstLine on, from top down while they fit above bottom.
     * Returns true once the last line is shown.
     */
    public final boolean scrollList(int id, int margin, int top, int bottom, int firstLine)
    {
        Vector lines = wrap(id, margin);
        int index = firstLine;
        for (int y = top; index < lines.size() && y + LINE <= bottom; y += LINE)
            draw((String) lines.elementAt(index++), margin, y);
        return index >= lines.size();
    }

    private void draw(String text, int x, int y)
    {
        BaseScreen.graphics.setFont(font);
        BaseScreen.graphics.setColor(0xffffff);
        BaseScreen.graphics.drawString(text, x, y + TOP, Graphics.TOP | Graphics.LEFT);
    }

    /** Breaks the text into lines at '|' and at the last space that keeps a line within the width. */
    private Vector wrap(int id, int margin)
    {
        if (id == wrappedId && margin == wrappedMargin)
            return wrapped;
        String text = text(id);
        int width = GameData.width - 2 * margin;
        Vector lines = new Vector();
        int start = 0;
        while (start < text.length())
        {
            int end = text.indexOf('|', start);
            if (end == -1)
                end = text.length();
            int space = text.lastIndexOf(' ', end - 1);
            while (font.substringWidth(text, start, end - start) > width && space > start)
            {
                end = space;
                space = text.lastIndexOf(' ', end - 1);
            }
            lines.addElement(text.substring(start, end));
            start = end + 1;
        }
        wrappedId = id;
        wrappedMargin = margin;
        wrapped = lines;
        return lines;
    }
}
