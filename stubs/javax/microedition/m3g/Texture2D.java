// Stand-in for the JSR-184 (M3G) renderer, which no registry serves: only the members this game calls.
// It holds no image, only the blending mode.
package javax.microedition.m3g;

public class Texture2D extends Object3D
{
    private int blending = 227;

    public void setBlending(int func)
    {
        blending = func;
    }
}
