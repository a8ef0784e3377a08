// Stand-in for the JSR-184 (M3G) renderer, which no registry serves: only the members this game calls.
// It reads no scene: it checks that the resource is there and gives one Group holding one Mesh whose
// Appearance has one Texture2D.
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

public class Loader
{
    public static Object3D[] load(String name) throws IOException
    {
        InputStream in = Loader.class.getResourceAsStream(name);
        if (in == null)
            throw new IOException("no resource " + name);
        in.close();

        Appearance appearance = new Appearance();
        appearance.setTexture(0, new Texture2D());
        Group group = new Group();
        group.addChild(new Mesh(appearance));
        return new Object3D[] { group };
    }
}
