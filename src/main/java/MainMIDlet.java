import javax.microedition.lcdui.Display;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates the canvas and what the screens share, opens the intro and starts the frame
 * loop.
 */
public final class MainMIDlet extends MIDlet
{
    /** Sound effect volume, 0 to 10. */
    public static int soundLevel;

    private Input canvas;

    protected void startApp()
    {
        if (canvas != null)
            return;

        canvas = new Input(this);
        Display.getDisplay(this).setCurrent(canvas);
        BaseScreen.graphics3D = Graphics3D.getInstance();
        BaseScreen.background = new Background();
        BaseScreen.camera = new ViewCamera();
        BaseScreen.iconStrips = new TextStrip("menu");
        BaseScreen.labelStrips = new TextStrip("heading");
        GameData.audio = new MusicPlayer();
        GameData.screens = new ScreenManager(new LoadingScreen(canvas));
        GameData.screens.changeTo(5);

        canvas.running = true;
        new Thread(canvas).start();
    }

    protected void pauseApp() { }

    protected void destroyApp(boolean unconditional)
    {
        canvas.running = false;
        GameData.audio.reset();
    }

    /** Ends the game. */
    public void exit()
    {
        destroyApp(true);
        notifyDestroyed();
    }

    /** Makes the sound level heard with a short tone while sound is on. */
    public static void applySound()
    {
        if (!GameData.soundOn)
            return;
        try
        {
            Manager.playTone(72, 150, soundLevel * 10);
        }
        catch (MediaException exception)
        {
            System.out.println("sound   " + exception);
        }
    }
}
