/*
 * Starts the game and checks that the intro offers five languages, that choosing the last sets
 * language 5 and moves to the sound question, and that finishing it opens the garage.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntroTest
{
    @Test
    public void theIntroOpensTheGarageInTheChosenLanguageWithMusic() throws Exception
    {
        GameDriver.start();
        MenuScreen intro = GameDriver.intro();
        assertEquals(0, intro.state);
        assertEquals(5, intro.itemCount);

        // Up from the first language wraps to the last, Italiano.
        GameDriver.press(GameDriver.UP);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(5, GameState.language);
        assertEquals(1, GameDriver.intro().state);

        // The intro is already at state 1, so only the music row is taken.
        GameDriver.throughIntro(0, 1);
        assertTrue(GameData.screens.current instanceof GarageScreen);
        assertEquals(5, GameState.language);
        assertTrue(Boost.active);
        // Music chosen in the intro plays at full volume, 100.
        assertEquals(100, Boost.amount);
    }
}
