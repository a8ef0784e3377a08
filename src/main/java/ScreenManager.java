/**
 * Changes the current screen while the loading indicator runs. Screen 1 is the garage and 5 the
 * intro; 3 and 4 are the race, which is not part of this game's code, so the current screen stays.
 */
public final class ScreenManager
{
    public BaseScreen current;
    public final LoadingScreen loading;

    public ScreenManager(LoadingScreen loading)
    {
        this.loading = loading;
    }

    public void changeTo(int screen)
    {
        loading.start();
        if (screen == 1 || screen == 5)
        {
            if (current != null)
                current.unload();
            current = screen == 1 ? new GarageScreen() : new MenuScreen();
            current.load();
        }
        loading.stop();
    }
}
