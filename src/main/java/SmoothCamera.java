/**
 * Eases a chase camera toward a chosen distance from an anchor point and aims BaseScreen.camera at
 * that anchor on every update. setTarget clamps the wanted distance to 5..30, and setAxis
 * normalises the direction. update closes part of the gap between the current and target distance,
 * then blends pose toward the resulting offset before calling lookAt. The eye height is fixed at 5
 * units above the anchor, whatever the pose's y.
 */
public final class SmoothCamera
{

    private float stiffness;
    private float blendRate;
    private float minDistance;
    private float maxDistance;
    private Vec3 lagged;
    private Vec3 anchor;
    private Vec3 axis;
    private Vec3 scaledAxis;
    private Vec3 pose;
    private float velocity;
    private float current;
    private float target;
    private float blend;


    public SmoothCamera()
    {
        stiffness = 4F;
        blendRate = 5F;
        minDistance = 5F;
        maxDistance = 30F;
        target = 20F;
        anchor = new Vec3();
        axis = new Vec3();
        lagged = new Vec3();
        scaledAxis = new Vec3();
        pose = new Vec3();
        current = minDistance;
    }


    public final void setPose(float x, float y, float z)
    {
        pose.x = x;
        pose.y = y;
        pose.z = z;
    }


    public final void setTarget(float distance)
    {
        if (distance > maxDistance)
        {
            target = maxDistance;
            return;
        }
        if (distance < minDistance)
        {
            target = minDistance;
            return;
        }
        target = distance;
    }


    public final void setAnchor(float x, float y, float z)
    {
        anchor.set(x, y, z);
    }


    public final void setAxis(float x, float y, float z)
    {
        axis.set(x, y, z);
        axis.normalize();
    }


    public final void update(float deltaTime)
    {
        // With blendRate 5, a 0.1 s step blends halfway. Any step of 0.2 s or longer clamps to 1,
        // so pose jumps straight to the offset.
        blend = deltaTime * blendRate;
        if (blend > 1.0F)
            blend = 1.0F;
        velocity = target - current;
        // With stiffness 4, a 0.1 s step and a gap of 15, current moves by 6.
        velocity *= deltaTime * stiffness;
        current += velocity;
        scaledAxis.x = current * axis.x;
        scaledAxis.y = current * axis.y;
        scaledAxis.z = current * axis.z;
        lagged.x = scaledAxis.x;
        lagged.y = scaledAxis.y;
        lagged.z = scaledAxis.z;
        pose.lerp(lagged, blend);
	BaseScreen.camera.lookAt(pose.x + anchor.x, 5F + anchor.y, pose.z + anchor.z, anchor.x, anchor.y, anchor.z, 0F, 1F, 0F);
    }

}
