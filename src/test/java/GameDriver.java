import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import org.microemu.app.Headless;

/**
 * Starts the game headless in MicroEmulator, as the start command does in a window, and plays it
 * by keys.
 */
final class GameDriver
{
    static final int UP = Canvas.UP;
    static final int DOWN = Canvas.DOWN;
    static final int LEFT = Canvas.LEFT;
    static final int RIGHT = Canvas.RIGHT;
    static final int FIRE = Canvas.FIRE;
    /** The soft keys' key codes. */
    static final int BACK = -6;
    static final int OK = -7;

    static Input canvas;

    static void start() throws Exception
    {
        Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml", "--appclassloader", "system", "MainMIDlet" });
        canvas = (Input) Display.getDisplay(Input.midlet).getCurrent();
    }

    /**
     * Presses a key and comes back once the frame that read it and the next one are over, so that
     * a change it queued has been made.
     */
    static void press(int key)
    {
        canvas.keyPressed(key < 0 ? key : canvas.getKeyCode(key));
        waitFor(() -> Input.keys != 0);
        waitFor(() -> Input.keys == 0);
        synchronized (canvas) { }
    }

    static void press(int key, int times)
    {
        for (int i = 0; i < times; i++)
            press(key);
    }

    static void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.yield();
        }
    }

    static MenuScreen intro()
    {
        MenuScreen intro = (MenuScreen) GameData.screens.current;
        waitFor(() -> intro.pendingState == -1);
        return intro;
    }

    /** From the intro's question in the given state, takes the given rows and waits out the splashes. */
    static void throughIntro(int language, int sound)
    {
        MenuScreen intro = intro();
        if (intro.state == 0)
        {
            press(DOWN, language);
            press(FIRE);
        }
        press(DOWN, sound);
        press(FIRE);
        waitFor(() -> intro.state == 4);
        press(FIRE);
    }

    /** Goes to the garage's main menu: through the intro in English with music, or back. */
    static void mainMenu()
    {
        if (GameData.screens.current instanceof MenuScreen)
            throughIntro(0, 1);
        while (GarageScreen.state != 0)
            press(BACK);
    }

    /** What the canvas shows, as ARGB pixels row by row. */
    static int[] screen()
    {
        Image shot = Image.createImage(GameData.width, GameData.height);
        synchronized (canvas)
        {
            canvas.paint(shot.getGraphics());
        }
        int[] pixels = new int[GameData.width * GameData.height];
        shot.getRGB(pixels, 0, GameData.width, 0, 0, GameData.width, GameData.height);
        return pixels;
    }

    /** How many pixels of the text colour lie in the rectangle. */
    static int text(int[] pixels, int x, int y, int width, int height)
    {
        return count(pixels, 0xffffffff, x, y, width, height);
    }

    /** How many pixels of the colour lie in the rectangle. */
    static int count(int[] pixels, int color, int x, int y, int width, int height)
    {
        int count = 0;
        for (int row = y; row < y + height; row++)
            for (int col = x; col < x + width; col++)
                if (pixels[row * GameData.width + col] == color)
                    count++;
        return count;
    }
}
