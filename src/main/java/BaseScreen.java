import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Graphics3D;

/**
 * A screen of the game. The frame loop calls update, renderCar and drawScreen in that order each
 * frame; the screen manager calls load after creating a screen and unload before dropping it.
 */
public abstract class BaseScreen
{
    /** The canvas's Graphics, shared by every screen and the loading indicator. */
    public static Graphics graphics;
    public static Graphics3D graphics3D;
    public static Background background;
    public static ViewCamera camera;
    /** Menu texts. */
    public static TextStrip iconStrips;
    /** Headings. */
    public static TextStrip labelStrips;
    /** Milliseconds the last frame took. */
    public static int frameTime;

    public abstract void update();

    public abstract void renderCar();

    public abstract void drawScreen();

    public abstract void load();

    public abstract void unload();
}
