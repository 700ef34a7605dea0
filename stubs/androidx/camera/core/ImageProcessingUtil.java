package androidx.camera.core;

import java.nio.ByteBuffer;

import unnamed.CameraImage;
import unnamed.ImageHolder;

/**
 * Stands in for CameraX's native image conversion: converts a YUV_420_888 image to RGBA_8888
 * (BT.601) in plain Java, rotated by a multiple of 90 degrees.
 */
public final class ImageProcessingUtil {

    /** The RGBA copy of the image in the given buffer, or null when the buffer is too small. */
    public static CameraImage convertYUVToRGB(CameraImage yuv, ImageHolder holder, ByteBuffer out, int rotation) {
        int w = yuv.getWidth();
        int h = yuv.getHeight();
        if (out.capacity() < w * h * 4) {
            return null;
        }
        boolean flip = rotation % 180 != 0;
        final int outW = flip ? h : w;
        final int outH = flip ? w : h;
        CameraImage.Plane[] planes = yuv.getPlanes();
        ByteBuffer yb = planes[0].getBuffer();
        ByteBuffer ub = planes[1].getBuffer();
        ByteBuffer vb = planes[2].getBuffer();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int lum = yb.get(y * planes[0].getRowStride() + x * planes[0].getPixelStride()) & 0xFF;
                int ci = (y / 2) * planes[1].getRowStride() + (x / 2) * planes[1].getPixelStride();
                int u = (ub.get(ci) & 0xFF) - 128;
                int v = (vb.get((y / 2) * planes[2].getRowStride() + (x / 2) * planes[2].getPixelStride()) & 0xFF) - 128;
                int r = clamp(lum + (int) (1.402f * v));
                int g = clamp(lum - (int) (0.344f * u + 0.714f * v));
                int b = clamp(lum + (int) (1.772f * u));
                int ox;
                int oy;
                switch ((rotation % 360 + 360) % 360) {
                    case 90: ox = h - 1 - y; oy = x; break;
                    case 180: ox = w - 1 - x; oy = h - 1 - y; break;
                    case 270: ox = y; oy = w - 1 - x; break;
                    default: ox = x; oy = y; break;
                }
                int o = (oy * outW + ox) * 4;
                out.put(o, (byte) r).put(o + 1, (byte) g).put(o + 2, (byte) b).put(o + 3, (byte) 0xFF);
            }
        }
        final ByteBuffer pixels = out;
        final CameraImage.Plane plane = new CameraImage.Plane() {
            @Override public ByteBuffer getBuffer() { return pixels; }
            @Override public int getRowStride() { return outW * 4; }
            @Override public int getPixelStride() { return 4; }
        };
        return new CameraImage() {
            @Override public Plane[] getPlanes() { return new Plane[]{plane}; }
            @Override public int getWidth() { return outW; }
            @Override public int getHeight() { return outH; }
            @Override public int getFormat() { return 1; }
            @Override public void close() { }
        };
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
