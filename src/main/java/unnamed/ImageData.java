package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

/**
 * One captured image on its way to a file: the image (a camera image or JPEG bytes), its Exif,
 * format, size, crop, rotation, the sensor-to-buffer transform and the capture result.
 */
public class ImageData {
    public final Object image;
    public final ExifData exif;
    public final int format;
    public final Size size;
    public final Rect cropRect;
    public final int rotationDegrees;
    public final Matrix sensorToBufferTransform;
    public final CaptureResultInfo captureResult;

    public ImageData(Object image, ExifData exif, int format, Size size, Rect cropRect, int rotationDegrees,
                     Matrix sensorToBufferTransform, CaptureResultInfo captureResult) {
        this.image = image;
        this.exif = exif;
        this.format = format;
        this.size = size;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.captureResult = captureResult;
    }
}
