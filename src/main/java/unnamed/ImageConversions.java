package unnamed;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Converts camera images to JPEG.
 */
public final class ImageConversions {
    private ImageConversions() {
    }

    /**
     * Encodes the crop region of a YUV_420_888 image as JPEG at the given quality. The rotation
     * is not applied to the pixels; it belongs in the Exif orientation.
     */
    public static byte[] yuvToJpeg(CameraImage image, Rect cropRect, int quality, int rotationDegrees) throws EncodingException {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new EncodingException("Incorrect image format of the input image proxy: " + image.getFormat());
        }
        byte[] nv21 = toNv21(image);
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!yuv.compressToJpeg(cropRect, quality, out)) {
            throw new EncodingException("YuvImage failed to encode jpeg.");
        }
        return out.toByteArray();
    }

    /** Y plane first, then V and U interleaved. */
    static byte[] toNv21(CameraImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        CameraImage.Plane[] planes = image.getPlanes();
        byte[] out = new byte[width * height * 3 / 2];
        int pos = 0;
        ByteBuffer y = planes[0].getBuffer();
        int yRow = planes[0].getRowStride();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[pos++] = y.get(row * yRow + col * planes[0].getPixelStride());
            }
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int uvRow = planes[1].getRowStride();
        int uvPixel = planes[1].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int index = row * uvRow + col * uvPixel;
                out[pos++] = v.get(index);
                out[pos++] = u.get(index);
            }
        }
        return out;
    }
}
