/*
 * Plays one looping MIDI resource, /music + track + .mid, at a time. play closes any previous
 * player through reset, then builds and realizes a new one, and applyVolume sets its level to
 * Boost.amount and starts it only while Boost.active. Any failure is printed and leaves no player,
 * so applyVolume and stop then do nothing until the next play.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The music: one looped MIDI resource per track, heard at Boost.amount while Boost.active.
 */
public final class MusicPlayer
{
    /** Set when the player asked for music, so the garage turns it up to full. */
    public boolean pendingPlay;
    private Player player;

    public void reset()
    {
        if (player != null)
            player.close();
        player = null;
    }

    public void play(int track)
    {
        reset();
        try
        {
            player = Manager.createPlayer(getClass().getResourceAsStream("/music" + track + ".mid"), "audio/midi");
            // A loop count of -1 repeats the music without end.
            player.setLoopCount(-1);
            // Realizing first lets getControl find the VolumeControl below.
            player.realize();
        }
        catch (Exception exception)
        {
            System.out.println("music   " + exception);
            player = null;
            return;
        }
        applyVolume();
    }

    public void applyVolume()
    {
        if (player == null)
            return;
        try
        {
            VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
            if (volume != null)
                volume.setLevel(Boost.amount);
            // Only starts the player; a player already running while Boost.active is false is left
            // playing at the new level.
            if (Boost.active)
                player.start();
        }
        catch (Exception exception)
        {
            System.out.println("music   " + exception);
        }
    }

    public void stop()
    {
        if (player == null)
            return;
        try
        {
            player.stop();
        }
        catch (Exception exception)
        {
            System.out.println("music   " + exception);
        }
    }
}
