package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

/**
 * Array helpers of the crypto and font code: copies, slices, comparison and hashing of byte
 * arrays, and mapping a font file into memory.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** A copy of the array, or null for null. */
    public static byte[] cloneBytes(byte[] data) {
        return data == null ? null : data.clone();
    }

    /** Bytes from (inclusive) to to (exclusive); past the end the copy is padded with zeros. */
    public static byte[] copyRange(int from, int to, byte[] data) {
        if (to < from) {
            throw new IllegalArgumentException(from + " > " + to);
        }
        return Arrays.copyOfRange(data, from, to);
    }

    /** Both arrays one after the other; a null one counts as empty. */
    public static byte[] concat(byte[] a, byte[] b) {
        if (a == null) {
            return cloneBytes(b);
        }
        if (b == null) {
            return cloneBytes(a);
        }
        final byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /** The bytes in reverse order, in a new array; null stays null. */
    public static byte[] reverse(byte[] data) {
        if (data == null) {
            return null;
        }
        final int length = data.length;
        final byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = data[length - 1 - i];
        }
        return result;
    }

    /**
     * Compares in constant time for equal lengths, so a MAC check does not tell how many leading
     * bytes matched.
     */
    public static boolean areEqual(byte[] a, byte[] b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length != b.length) {
            return false;
        }
        int diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff |= a[i] ^ b[i];
        }
        return diff == 0;
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The file behind the URI mapped read-only, or null when it cannot be opened. */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        final ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                final FileChannel channel = in.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
