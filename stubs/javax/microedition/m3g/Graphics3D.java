// Stand-in for the JSR-184 (M3G) renderer, which no registry serves: only the members this game calls.
// It draws no 3D: clear paints the bound Graphics with the background colour while colour clearing
// is on, render draws nothing.
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D
{
    private static Graphics3D instance;
    private Graphics target;
    private Camera camera;
    private Transform cameraTransform;

    public static Graphics3D getInstance()
    {
        if (instance == null)
            instance = new Graphics3D();
        return instance;
    }

    public void bindTarget(Object target)
    {
        this.target = (Graphics) target;
    }

    public void releaseTarget()
    {
        target = null;
    }

    public void clear(Background background)
    {
        if (!background.colorClear)
            return;
        int color = target.getColor();
        target.setColor(background.color & 0xffffff);
        target.fillRect(target.getClipX(), target.getClipY(), target.getClipWidth(), target.getClipHeight());
        target.setColor(color);
    }

    public void setCamera(Camera camera, Transform transform)
    {
        this.camera = camera;
        cameraTransform = transform;
    }

    public void render(Node node, Transform transform)
    {
    }
}
