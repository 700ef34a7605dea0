package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Tagged logging for the camera code, the app's error log entry points, and the scalar helpers
 * modulo the Ed25519 group order L = 2^252 + 27742317777372353535851937790883648493.
 */
public final class LogUtil {
    /**
     * L as eight little-endian words.
     */
    public static final int[] ORDER = {1559614445, 1477600026, -1560830762, 350157278, 0, 0, 0, 268435456};
    /**
     * L² as sixteen little-endian words.
     */
    public static final int[] ORDER_SQUARED = {-1424848535, -487721339, 580428573, 1745064566, -770181698,
            1036971123, 461123738, -1582065343, 1268693629, -889041821, -731974758, 43769659, 0, 0, 0, 16777216};
    public static final BigInteger L = WordMath.toBig(ORDER, 0, 8);
    /**
     * The app's log, shared with AppLog.
     */
    public static final ArrayList entries = AppLog.entries;

    private LogUtil() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    /**
     * Puts the exception in the app's error log under tag.
     */
    public static void logException(Context context, String tag, Throwable e) {
        AppLog.report(tag, e.getMessage(), e, null, false);
    }

    /**
     * A handler on looper whose messages are not held back by sync barriers (API 28+).
     */
    public static Handler handlerFor(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler.createAsync(looper);
        }
        return new Handler(looper);
    }

    /**
     * Reads 32 little-endian bytes as eight words into z[0..8).
     */
    public static void decode(byte[] k, int[] z) {
        for (int i = 0; i < 8; i++) {
            z[i] = Curve25519Utils.readInt32(i * 4, k);
        }
    }

    /**
     * Reduces the little-endian number in n (usually a 64-byte hash) modulo L; 32 bytes out.
     */
    public static byte[] reduce(byte[] n) {
        byte[] be = new byte[n.length + 1];
        for (int i = 0; i < n.length; i++) {
            be[n.length - i] = n[i];
        }
        BigInteger r = new BigInteger(be).mod(L);
        byte[] out = new byte[32];
        for (int i = 0; i < 32; i++) {
            out[i] = (byte) r.shiftRight(8 * i).intValue();
        }
        return out;
    }

    /** a·p + b·q, the sum a signature check compares. */
    public static CurvePoint multiplyAndAdd(CurvePoint p, BigInteger a, CurvePoint q, BigInteger b) {
        return p.multiply(a).add(q.multiply(b));
    }

    /**
     * The emoji metadata of a font file: the "Emji" entry of its OpenType "meta" table, as a
     * buffer over the font's bytes. A font without it fails with IOException.
     */
    public static ByteBuffer readMetadata(ByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        int tableCount = buffer.getShort(4) & 0xFFFF;
        for (int i = 0; i < tableCount; i++) {
            int record = 12 + 16 * i;
            if (buffer.getInt(record) == META_TAG) {
                int metaOffset = buffer.getInt(record + 8);
                int mapCount = buffer.getInt(metaOffset + 12);
                for (int j = 0; j < mapCount; j++) {
                    int map = metaOffset + 16 + 12 * j;
                    if (buffer.getInt(map) == EMOJI_TAG) {
                        buffer.position(metaOffset + buffer.getInt(map + 4));
                        buffer.limit(buffer.position() + buffer.getInt(map + 8));
                        return buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
                    }
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    /** The OpenType tags "meta" and "Emji". */
    private static final int META_TAG = 0x6D657461;
    private static final int EMOJI_TAG = 0x456D6A69;

    /** Starts the work of id on handle. */
    public static void runWork(WorkHandle handle, String id) {
        handle.startWork(id);
    }
}
