// Stand-in for the JSR-184 (M3G) renderer, which no registry serves: only the members this game calls.
// It holds no geometry, only the one appearance that Loader gives it.
package javax.microedition.m3g;

public class Mesh extends Node
{
    private final Appearance appearance;

    Mesh(Appearance appearance)
    {
        this.appearance = appearance;
    }

    public Appearance getAppearance(int index)
    {
        return appearance;
    }
}
