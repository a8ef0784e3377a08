/**
 * The player's progress and language.
 */
public final class GameState
{
    /** The chosen language counted from 1; 0 while none is chosen yet. */
    public static int language;
    public static int unlockedCars = 1;
    public static int unlockedTracks = 1;
    /** The cup shown for each track: 0 the plain cup, 1 silver, 2 bronze, 3 gold. */
    public static int[] trackCups = new int[12];
}
