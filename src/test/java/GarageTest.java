/*
 * Drives the garage by keys in a headless emulator and checks its states, the GameData and
 * GameState values it sets, and pixels of screenshots. The emulator starts once for the class, and
 * before each test mainMenu brings the garage back to its main menu, state 0, so values such as
 * language and music carry over from one test to the next. Each press returns only once its effect
 * is made, so an assert straight after it sees the new state. The last test checks the chase
 * camera through the shared BaseScreen.camera.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GarageTest
{
    /**
     * One MIDlet serves every test of the class, so GameDriver.canvas stays the same.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        GameDriver.start();
    }

    /**
     * Goes through the intro when it is showing, otherwise presses back until state 0.
     */
    @Before
    public void toMainMenu()
    {
        GameDriver.mainMenu();
    }

    /** Opens the main menu's row, which is also the state it opens. */
    private static void open(int row)
    {
        // Assumes the cursor is on the top row, so row presses of down reach that row.
        GameDriver.press(GameDriver.DOWN, row);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(row, GarageScreen.state);
    }

    @Test
    public void rowOneReopensTheIntroAtTheSoundQuestion()
    {
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        MenuScreen intro = GameDriver.intro();
        // State 1 is the sound question with its two rows, and the language stays 1, the first,
        // counted from 1.
        assertEquals(1, intro.state);
        assertEquals(2, intro.itemCount);
        assertEquals(1, GameState.language);
    }

    @Test
    public void aScreenChangeShowsTheLoadingIndicatorMeanwhile() throws Exception
    {
        BaseScreen before = GameData.screens.current;
        // Holding the canvas lock halts the frame loop between frames, so changeTo runs on this
        // thread and the canvas keeps what the loading indicator flushed last.
        synchronized (GameDriver.canvas)
        {
            GameData.screens.changeTo(1);
            assertFalse(GameData.screens.loading.running);
            // The frame loop waits for this lock, so the indicator's last frame is still shown.
            Thread.sleep(300);
            int[] shot = GameDriver.screen();
            // The top-left pixel colour and text in a 20 px band at an eighth of the height are
            // taken as the indicator's frame.
            assertEquals(0xff072705, shot[0]);
            assertTrue(GameDriver.text(shot, 0, GameData.height >> 3, GameData.width, 20) > 0);
        }
        assertTrue(GameData.screens.current instanceof GarageScreen);
        // A new GarageScreen replaces the old one even though both are garages.
        assertNotEquals(before, GameData.screens.current);
        // A key that the main menu ignores lets the new garage's first frame go by.
        GameDriver.press(GameDriver.LEFT);
    }

    @Test
    public void settingsStepTheMusicAndSoundAndSwitchBothTextStrips()
    {
        open(2);

        // Music: down by 20 to 0, which switches it off; up switches it on again.
        GameDriver.press(GameDriver.LEFT, 4);
        // 100 - 4 * 20 = 20, so music stays on.
        assertEquals(20, Boost.amount);
        assertTrue(Boost.active);
        GameDriver.press(GameDriver.LEFT, 2);
        assertEquals(0, Boost.amount);
        assertFalse(Boost.active);
        GameDriver.press(GameDriver.RIGHT);
        assertEquals(20, Boost.amount);
        assertTrue(Boost.active);
        GameDriver.press(GameDriver.RIGHT, 5);
        // From 20, five steps of 20 reach 100.
        assertEquals(100, Boost.amount);

        // Sound: lowering does nothing while it is off, raising turns it on in steps of 2 up to 10.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.LEFT);
        assertFalse(GameData.soundOn);
        // Six raises of 2 are enough to reach 10 from off.
        GameDriver.press(GameDriver.RIGHT, 6);
        assertTrue(GameData.soundOn);
        assertEquals(10, MainMIDlet.soundLevel);
        GameDriver.press(GameDriver.LEFT);
        // 10 - 2 = 8.
        assertEquals(8, MainMIDlet.soundLevel);

        // Language: left from the first wraps to the last, and the heading and rows change.
        GameDriver.press(GameDriver.DOWN);
        int[] english = GameDriver.screen();
        GameDriver.press(GameDriver.LEFT);
        // Five languages counted from 1, so wrapping left from 1 gives 5.
        assertEquals(5, GameState.language);
        int[] italian = GameDriver.screen();
        assertNotEquals(Arrays.hashCode(heading(english)), Arrays.hashCode(heading(italian)));
        assertNotEquals(Arrays.hashCode(rows(english)), Arrays.hashCode(rows(italian)));
        GameDriver.press(GameDriver.RIGHT);
        assertEquals(1, GameState.language);
        // Back in English the heading is pixel for pixel the same, so both strips reloaded their
        // texts.
        assertArrayEquals(heading(english), heading(GameDriver.screen()));
    }

    private static int[] heading(int[] shot)
    {
        // Screen rows 18 to 39 across the full width.
        return Arrays.copyOfRange(shot, 18 * GameData.width, 40 * GameData.width);
    }

    private static int[] rows(int[] shot)
    {
        // Screen rows 80 to 179, where the settings rows are drawn.
        return Arrays.copyOfRange(shot, 80 * GameData.width, 180 * GameData.width);
    }

    @Test
    public void helpScrollsLineByLineAndStopsAtItsEnd()
    {
        open(3);

        int[] last = GameDriver.screen();
        int scrolled = 0;
        // Presses down until a press leaves the text area unchanged; the bound of 40 makes a help
        // text that never stops scrolling fail the test.
        for (int i = 0; i < 40; i++)
        {
            GameDriver.press(GameDriver.DOWN);
            int[] shot = GameDriver.screen();
            if (Arrays.equals(text(shot), text(last)))
                break;
            last = shot;
            scrolled++;
        }
        assertTrue(scrolled > 0 && scrolled < 40);
        // At the end only the up arrow is shown.
        assertEquals(0, arrow(last, (GameData.width >> 1) + 12));
        assertTrue(arrow(last, (GameData.width >> 1) - 20) > 0);

        GameDriver.press(GameDriver.UP);
        // One press up scrolls the text back, so the end did not lock scrolling.
        assertFalse(Arrays.equals(text(last), text(GameDriver.screen())));
        GameDriver.press(GameDriver.BACK);
        assertEquals(0, GarageScreen.state);
    }

    private static int[] text(int[] shot)
    {
        // Screen rows 60 to 259, the help text area.
        return Arrays.copyOfRange(shot, 60 * GameData.width, 260 * GameData.width);
    }

    /** The yellow pixels of an arrow at the bottom from x on. */
    private static int arrow(int[] shot, int x)
    {
        // An 8 by 10 box ending 3 px above the bottom edge, counting that exact colour.
        return GameDriver.count(shot, 0xfff0d020, x, GameData.height - 13, 8, 10);
    }

    @Test
    public void aboutShowsSixLinesAndBackReturns()
    {
        open(4);
        int[] shot = GameDriver.screen();
        for (int i = 0; i < 6; i++)
            assertTrue(GameDriver.text(shot, 0, (GameData.height >> 2) + i * 25, GameData.width, 18) > 0);
        assertEquals(0, GameDriver.text(shot, 0, (GameData.height >> 2) + 6 * 25, GameData.width, 18));
        GameDriver.press(GameDriver.BACK);
        assertEquals(0, GarageScreen.state);
    }

    @Test
    public void aCareerRunRefusesLockedCarsAndTracksAndHandsOnTrackOne()
    {
        // Two fires from the top row reach the car choice, state 6, in career mode, where unlocked
        // is false.
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(6, GarageScreen.state);
        assertFalse(GameData.unlocked);

        GameDriver.press(GameDriver.RIGHT);
        // The second car is refused while GameState.unlockedCars is 1, so state stays 6.
        GameDriver.press(GameDriver.FIRE);
        assertEquals(6, GarageScreen.state);
        GameDriver.press(GameDriver.LEFT);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(7, GarageScreen.state);

        GameDriver.press(GameDriver.RIGHT);
        // OK confirms as fire does, yet the second track is refused; the first leads to the
        // briefing, state 9.
        GameDriver.press(GameDriver.OK);
        assertEquals(7, GarageScreen.state);
        GameDriver.press(GameDriver.LEFT);
        GameDriver.press(GameDriver.OK);
        assertEquals(9, GarageScreen.state);

        // Track 1 races against the clock: its time stands on the briefing's last line.
        int last = briefingTop() + BaseScreen.iconStrips.measure(46, GameData.width >> 4) - 18;
        int[] shot = GameDriver.screen();
        assertTrue(GameDriver.text(shot, GameData.width >> 4, last, 100, 18) > 0);
        assertTrue(GameDriver.text(shot, GameData.width - (GameData.width >> 2), last, GameData.width >> 2, 18) > 0);

        GameDriver.press(GameDriver.OK);
        assertEquals(1, GameData.carIndex);
        assertEquals(1, GameData.trackNumber);
        assertEquals(0, GameData.screenIndex);
        // ScreenManager leaves the screen for type 3, so the garage stays current.
        assertEquals(3, GameData.screenType);
        assertTrue(GameData.keepState);
        assertTrue(GameData.screens.current instanceof GarageScreen);
    }

    @Test
    public void anArcadeRunHandsOnTheTrackOfTheChosenCar()
    {
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.DOWN);
        // The second row, arcade, sets unlocked, so any car may be taken.
        GameDriver.press(GameDriver.FIRE);
        assertTrue(GameData.unlocked);
        GameDriver.press(GameDriver.RIGHT, 2);
        // From car 3 fire goes straight to the briefing, with no track choice.
        GameDriver.press(GameDriver.FIRE);
        assertEquals(9, GarageScreen.state);

        // Track 10 is a score race: its three numbers stand on the briefing's last three lines.
        int last = briefingTop() + BaseScreen.iconStrips.measure(47, GameData.width >> 4) - 18;
        int[] shot = GameDriver.screen();
        for (int line = 0; line < 3; line++)
            assertTrue(GameDriver.text(shot, GameData.width - (GameData.width >> 2), last - line * 18, GameData.width >> 2, 18) > 0);

        GameDriver.press(GameDriver.FIRE);
        assertEquals(3, GameData.carIndex);
        assertEquals(10, GameData.trackNumber);
        // Track 10 hands on screen index 9, and track 1 handed on 0.
        assertEquals(9, GameData.screenIndex);
        assertEquals(4, GameData.screenType);
        assertFalse(GameData.keepState);
        assertEquals(9, GarageScreen.state);
    }

    private static int briefingTop()
    {
        // The briefing starts 20 px below a quarter of the height.
        return (GameData.height >> 2) + 20;
    }

    @Test
    public void theChaseCameraEasesToTheClampedDistanceAndAimsAtTheAnchor()
    {
        SmoothCamera chase = new SmoothCamera();
        chase.setAnchor(10F, 0F, 0F);
        chase.setAxis(0F, 0F, 2F);
        chase.setTarget(50F);
        chase.update(0.05F);
        float first = BaseScreen.camera.get(11);
        // After one step of 0.05 the eye's z lies between 0 and 30, so it eases toward its place
        // rather than jumping.
        assertTrue(first > 0F && first < 30F);
        for (int i = 0; i < 200; i++)
            chase.update(0.05F);
        assertEquals(10F, BaseScreen.camera.get(3), 0.01F);
        assertEquals(5F, BaseScreen.camera.get(7), 0.01F);
        // The eye rests at (10, 5, 30): 5 above the anchor and 30 along z though the target was
        // 50.
        assertEquals(30F, BaseScreen.camera.get(11), 0.01F);
        // Aimed at the anchor: the camera's backward axis runs from the anchor to the eye.
        float length = (float) Math.sqrt(5 * 5 + 30 * 30);
        // With eye minus anchor (0, 5, 30) and length sqrt(925), about 30.41, the backward axis is
        // about (0, 0.164, 0.986).
        assertEquals(0F, BaseScreen.camera.view[2], 0.001F);
        assertEquals(5F / length, BaseScreen.camera.view[6], 0.001F);
        assertEquals(30F / length, BaseScreen.camera.view[10], 0.001F);

        chase.setTarget(1F);
        for (int i = 0; i < 200; i++)
            chase.update(0.05F);
        // A target of 1 rests at a distance of 5.
        assertEquals(5F, BaseScreen.camera.get(11), 0.01F);
    }
}
