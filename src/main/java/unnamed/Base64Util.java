package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 text (no line breaks) of bytes and of streams, as the server takes file data.
 */
public final class Base64Util {

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Reads the stream to its end (length is the expected size, -1 if unknown) and closes it. */
    public static String encodeStream(InputStream in, long length) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(length > 0 ? (int) length : 8192);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return encodeBytes(out.toByteArray());
        } finally {
            in.close();
        }
    }
}
