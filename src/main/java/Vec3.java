/**
 * A mutable float 3D vector changed in place: set writes all three parts, normalize scales to unit
 * length but leaves a zero vector as it is, and lerp moves a fraction t toward another vector.
 */
public final class Vec3
{
    public float x;
    public float y;
    public float z;

    public final void set(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void normalize()
    {
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        if (length == 0F)
            return;
        x /= length;
        y /= length;
        z /= length;
    }

    /** Moves a fraction t of the way to other. */
    public final void lerp(Vec3 other, float t)
    {
        x += (other.x - x) * t;
        y += (other.y - y) * t;
        z += (other.z - z) * t;
    }
}
