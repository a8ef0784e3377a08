// Stand-in for the JSR-184 (M3G) renderer, which no registry serves: only the members this game calls.
// The colour is M3G's default, black; Graphics3D.clear paints it while colour clearing is on.
package javax.microedition.m3g;

public class Background extends Object3D
{
    int color = 0x00000000;
    boolean colorClear = true;
    private Image2D image;

    public void setImage(Image2D image)
    {
        this.image = image;
    }

    public void setColorClearEnable(boolean enable)
    {
        colorClear = enable;
    }
}
