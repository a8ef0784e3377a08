import javax.microedition.lcdui.game.GameCanvas;

/**
 * The full-screen canvas. Key presses become bits of keys for one frame each: 1 up, 2 down, 4 left,
 * 8 right, 16 fire, 32 the left soft key (back) and 64 the right soft key (OK). Its thread runs the
 * frame loop of the current screen.
 */
public final class Input extends GameCanvas
    implements Runnable
{
    public static int keys;
    public static MainMIDlet midlet;

    public boolean running;
    private int pressed;

    public Input(MainMIDlet midlet)
    {
        super(false);
        Input.midlet = midlet;
        setFullScreenMode(true);
        BaseScreen.graphics = getGraphics();
        GameData.width = getWidth();
        GameData.height = getHeight();
    }

    protected synchronized void keyPressed(int keyCode)
    {
        if (keyCode == -6)
            pressed |= 32;
        else
        if (keyCode == -7)
            pressed |= 64;
        else
        switch (getGameAction(keyCode))
        {
            case UP:
                pressed |= 1;
                break;
            case DOWN:
                pressed |= 2;
                break;
            case LEFT:
                pressed |= 4;
                break;
            case RIGHT:
                pressed |= 8;
                break;
            case FIRE:
                pressed |= 16;
                break;
        }
    }

    public final void run()
    {
        long last = System.currentTimeMillis();
        while (running)
        {
            long now = System.currentTimeMillis();
            BaseScreen.frameTime = (int) (now - last);
            last = now;

            // A frame is drawn under the lock, so a key pressed meanwhile waits for the next one.
            // The flush waits for the event thread, which may be waiting for the lock in keyPressed.
            synchronized (this)
            {
                keys = pressed;
                pressed = 0;
                GameData.screens.current.update();
                GameData.screens.current.renderCar();
                GameData.screens.current.drawScreen();
            }
            flushGraphics();

            try
            {
                Thread.sleep(40L);
            }
            catch (InterruptedException exception) { }
        }
    }
}
