import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

/**
 * The view camera. view is its pose as a 4x4 row-major matrix: the columns are its right, up and
 * backward axes (it looks along -z) and entries 3, 7 and 11 its position.
 */
public final class ViewCamera
{
    public final float[] view = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
    private final Camera node = new Camera();
    private final Transform pose = new Transform();
    private final Vec3 right = new Vec3();
    private final Vec3 up = new Vec3();
    private final Vec3 back = new Vec3();

    public final float get(int index)
    {
        return view[index];
    }

    public final void setAnchor(float x, float y, float z)
    {
        view[3] = x;
        view[7] = y;
        view[11] = z;
    }

    /** Puts the camera at the eye, aimed at the target with up as near as it can be to upward. */
    public final void lookAt(float eyeX, float eyeY, float eyeZ, float targetX, float targetY, float targetZ, float upX, float upY, float upZ)
    {
        back.set(eyeX - targetX, eyeY - targetY, eyeZ - targetZ);
        back.normalize();
        right.set(upY * back.z - upZ * back.y, upZ * back.x - upX * back.z, upX * back.y - upY * back.x);
        right.normalize();
        up.set(back.y * right.z - back.z * right.y, back.z * right.x - back.x * right.z, back.x * right.y - back.y * right.x);

        view[0] = right.x;
        view[1] = up.x;
        view[2] = back.x;
        view[4] = right.y;
        view[5] = up.y;
        view[6] = back.y;
        view[8] = right.z;
        view[9] = up.z;
        view[10] = back.z;
        setAnchor(eyeX, eyeY, eyeZ);

        pose.set(view);
        BaseScreen.graphics3D.setCamera(node, pose);
    }
}
