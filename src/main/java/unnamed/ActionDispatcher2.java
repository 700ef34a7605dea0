package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.TypedValue;

import de.sellanix.TarisMobile2.MobileService;

import com.gardaria.protocols.Printer.PrinterImageManager;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import de.sellanix.Taris.BaseLibrary.R;

/**
 * Context helpers of the app's screens and service; array and bit helpers of the crypto copies.
 */
public final class ActionDispatcher2 {

    /**
     * The base context of a screen or the service, its night mode set from the dark mode setting,
     * so resources of the night configuration are chosen only when the driver has turned it on.
     */
    public static Context wrapContext(Context context, AppConfig settings) {
        final Configuration configuration = new Configuration(context.getResources().getConfiguration());
        final int night = settings.getBoolean(R.string.prefkey_darkMode, R.string.pkey_darkModeDefault)
                ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        configuration.uiMode = night | (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        return context.createConfigurationContext(configuration);
    }

    /**
     * The data the service holds for one kind of answer (the id its callback announced), read as
     * a node tree. Null while no service is bound, when the service has nothing, or when the text
     * is no JSON.
     */
    public static EventSource query(ServiceBoundActivity activity, int type) throws RemoteException {
        final ILocationService service = (ILocationService) activity.serviceBinder;
        if (service == null) {
            return null;
        }
        final String data = service.getItem(type);
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            return AppUtils.parse(data);
        } catch (JSONException e) {
            return null;
        }
    }

    /** A logo as the printer's raster image command. */
    public static byte[] toBytes(Bitmap bitmap) {
        return PrinterImageManager.MatrixToEscPosCommand(PrinterImageManager.BitmapToMatrix(bitmap));
    }

    /** Orders the diagonals of a list diff by their old position. */
    public static final Comparator<Object> comparator = new Comparator<Object>() {
        @Override
        public int compare(Object a, Object b) {
            return ((DiffDiagonal) a).x - ((DiffDiagonal) b).x;
        }
    };

    /** As query, inside the service: the data it holds for that kind of answer, or null. */
    public static EventSource find(MobileService service, int type) {
        final String data = service.binder.getItem(type);
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            return AppUtils.parse(data);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Drops the frames of the given class from the top of the throwable's stack trace, so it shows
     * where the failure was rethrown from rather than the helper that built it.
     */
    public static void sanitizeStackTrace(Throwable throwable, String className) {
        final StackTraceElement[] trace = throwable.getStackTrace();
        final ArrayList<StackTraceElement> kept = new ArrayList<>();
        for (StackTraceElement element : trace) {
            if (!kept.isEmpty() || !className.equals(element.getClassName())) {
                kept.add(element);
            }
        }
        throwable.setStackTrace(kept.toArray(new StackTraceElement[0]));
    }

    /** The theme's value of the attribute, or null when the theme has none. */
    public static TypedValue resolveAttribute(Context context, int attribute) {
        final TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attribute, value, true) ? value : null;
    }

    public static boolean resolveBoolean(Context context, int attribute, boolean defaultValue) {
        final TypedValue value = resolveAttribute(context, attribute);
        return value != null && value.type == TypedValue.TYPE_INT_BOOLEAN ? value.data != 0 : defaultValue;
    }

    /** Null-safe equality, under the names the callers use. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return areEqual(a, b);
    }

    /** A copy of the array, or null for null; under the names the callers use. */
    public static byte[] cloneBytes(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static byte[] copy(byte[] data) {
        return cloneBytes(data);
    }

    public static byte[] copyBytes(byte[] data) {
        return cloneBytes(data);
    }

    public static byte[] copyOf(byte[] data) {
        return cloneBytes(data);
    }

    public static short[] copy(short[] data) {
        return data == null ? null : data.clone();
    }

    /** Bytes from (inclusive) to to (exclusive) of data, zero-padded past its end. */
    public static byte[] copyOfRange(int from, int to, byte[] data) {
        return Arrays.copyOfRange(data, from, to);
    }

    public static byte[] slice(int from, int to, byte[] data) {
        return copyOfRange(from, to, data);
    }

    /** The arrays one after another. */
    public static byte[] concatenate(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part == null ? 0 : part.length;
        }
        final byte[] result = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            if (part != null) {
                System.arraycopy(part, 0, result, offset, part.length);
                offset += part.length;
            }
        }
        return result;
    }

    public static byte[] flatten(byte[]... parts) {
        return concatenate(parts);
    }

    public static void wipe(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    /** A hash of the array's contents, 0 for null. */
    public static int hashBytes(byte[] data) {
        if (data == null) {
            return 0;
        }
        int i = data.length;
        int hc = i + 1;
        while (--i >= 0) {
            hc *= 257;
            hc ^= data[i];
        }
        return hc;
    }

    public static int hash(byte[] data) {
        return hashBytes(data);
    }

    /** A hash of the first length words of data. */
    public static int hashWords(long[] data, int length) {
        int i = length;
        int hc = i + 1;
        while (--i >= 0) {
            final long word = data[i];
            hc *= 257;
            hc ^= (int) word;
            hc *= 257;
            hc ^= (int) (word >>> 32);
        }
        return hc;
    }

    public static int hashLongs(long[] data, int length) {
        return hashWords(data, length);
    }

    /** The even bits of x packed into its low 32 bits, the odd bits into its high 32 bits. */
    public static long unshuffle(long x) {
        long t;
        t = (x ^ (x >>> 1)) & 0x2222222222222222L;
        x ^= t ^ (t << 1);
        t = (x ^ (x >>> 2)) & 0x0C0C0C0C0C0C0C0CL;
        x ^= t ^ (t << 2);
        t = (x ^ (x >>> 4)) & 0x00F000F000F000F0L;
        x ^= t ^ (t << 4);
        t = (x ^ (x >>> 8)) & 0x0000FF000000FF00L;
        x ^= t ^ (t << 8);
        t = (x ^ (x >>> 16)) & 0x00000000FFFF0000L;
        x ^= t ^ (t << 16);
        return x;
    }

    public static long separateBits(long x) {
        return unshuffle(x);
    }

    /**
     * The square of the count-word binary polynomial x into zz (2·count words): each bit i moves
     * to bit 2i.
     */
    public static void expandSquare(int count, long[] x, long[] zz) {
        for (int i = 0; i < count; i++) {
            long w = x[i];
            long t;
            t = (w ^ (w >>> 16)) & 0x00000000FFFF0000L;
            w ^= t ^ (t << 16);
            t = (w ^ (w >>> 8)) & 0x0000FF000000FF00L;
            w ^= t ^ (t << 8);
            t = (w ^ (w >>> 4)) & 0x00F000F000F000F0L;
            w ^= t ^ (t << 4);
            t = (w ^ (w >>> 2)) & 0x0C0C0C0C0C0C0C0CL;
            w ^= t ^ (t << 2);
            t = (w ^ (w >>> 1)) & 0x2222222222222222L;
            w ^= t ^ (t << 1);
            zz[2 * i] = w & 0x5555555555555555L;
            zz[2 * i + 1] = (w >>> 1) & 0x5555555555555555L;
        }
    }
}
