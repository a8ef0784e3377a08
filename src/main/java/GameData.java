/**
 * What the screens share: the canvas size, the music, the screen manager and the choices handed on
 * to the race.
 */
public final class GameData
{
    public static int width;
    public static int height;
    public static MusicPlayer audio;
    public static ScreenManager screens;
    /** Arcade mode: every car and track may be taken. */
    public static boolean unlocked;
    public static int carIndex;
    public static int trackNumber;
    public static int screenIndex;
    public static int screenType;
    public static boolean keepState;
    public static boolean soundOn;
}
