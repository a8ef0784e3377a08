import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
    @Test
    public void okOnTheExitQuestionEndsTheGameAndBackReturns() throws Exception
    {
        GameDriver.start();
        GameDriver.mainMenu();

        // Up from the first row wraps to the last, exit.
        GameDriver.press(GameDriver.UP);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(5, GarageScreen.state);
        GameDriver.press(GameDriver.BACK);
        assertEquals(0, GarageScreen.state);

        GameDriver.press(GameDriver.UP);
        GameDriver.press(GameDriver.FIRE);
        // The game ends: its frame loop stops and MicroEmulator goes back to its launcher.
        GameDriver.canvas.keyPressed(GameDriver.OK);
        GameDriver.waitFor(() -> !GameDriver.canvas.running);
        GameDriver.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Input.midlet);
    }
}
