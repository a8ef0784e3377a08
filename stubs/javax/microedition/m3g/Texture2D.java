// Stand-in for the JSR-184 (M3G) renderer, which no registry serves: only the members this game calls.
// It holds no image, only the blending mode.
package javax.microedition.m3g;

public class Texture2D extends Object3D
{
    public static final int FUNC_BLEND = 225;
    public static final int FUNC_MODULATE = 227;
    public static final int FUNC_REPLACE = 228;

    private int blending = FUNC_MODULATE;

    public void setBlending(int func)
    {
        blending = func;
    }
}
