import java.io.IOException;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Object3D;

public final class ModelLoader
{
    /** The first object of an M3G resource. */
    public static Object3D load(String path) throws IOException
    {
        return Loader.load(path)[0];
    }
}
