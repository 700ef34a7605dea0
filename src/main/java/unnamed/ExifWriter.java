package unnamed;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes a JPEG's Exif tags: the platform's ExifInterface, opened on a file or a stream.
 */
public class ExifWriter extends ExifInterface {
    public ExifWriter(String path) throws IOException {
        super(path);
    }

    public ExifWriter(InputStream stream) throws IOException {
        super(stream);
    }
}
