/**
 * The music switch and its volume, 0 to 100.
 */
public final class Boost
{
    public static boolean active;
    public static int amount;
}
