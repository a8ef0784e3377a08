public final class MathUtil
{
    /**
     * The heading of the direction (x, z) in degrees, -180 to 180, 0 along +z and 90 along +x.
     * CLDC has no atan2, so atan is approximated to within a tenth of a degree.
     */
    public static float angleOf(float x, float z)
    {
        float ax = Math.abs(x);
        float az = Math.abs(z);
        if (ax == 0F && az == 0F)
            return 0F;
        float ratio = Math.min(ax, az) / Math.max(ax, az);
        float angle = ratio * (45F + (1F - ratio) * (14.02F + 3.8F * ratio));
        if (ax > az)
            angle = 90F - angle;
        if (z < 0F)
            angle = 180F - angle;
        return x < 0F ? -angle : angle;
    }
}
