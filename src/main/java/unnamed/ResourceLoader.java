package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the MIDlet's resources, which are UTF-8 text.
 */
public final class ResourceLoader {

    /**
     * The resource's text; "" when reading it fails.
     */
    public static String load(String path) {
        try {
            byte[] data = read(ResourceLoader.class.getResourceAsStream(path));
            return TextUtil.decode(data, 0, data.length);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

}
