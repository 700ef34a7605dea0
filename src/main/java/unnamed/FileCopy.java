package unnamed;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File and stream helpers, the main-thread handler, the signed wNAF of a scalar, and the writer of
 * the field-tagged parcel format (each field: a header int of id and size, then its data).
 */
public final class FileCopy {
    public static Handler mainHandler;

    private FileCopy() {
    }

    /** Writes a file's data as messages carry it (Base64) decoded to the target file. */
    public static void copy(String data, String targetPath) throws IOException {
        try (OutputStream out = new FileOutputStream(targetPath)) {
            out.write(Base64.decode(data, Base64.DEFAULT));
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it; sizeHint presizes the buffer.
     */
    public static String readAll(InputStream in, long sizeHint) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(32, Math.min(sizeHint, Integer.MAX_VALUE - 8)));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Base64 of bytes[0..length) back to binary.
     */
    public static byte[] decode(int length, byte[] bytes) {
        return Base64.decode(bytes, 0, length, Base64.DEFAULT);
    }

    public static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * The continuation that resumes the given one on its dispatcher; without an interceptor that
     * is the continuation itself.
     */
    public static Object intercepted(Object continuation) {
        return continuation;
    }

    /**
     * Signed width-w NAF of the two's complement number n (n.length words) into ws, one digit per
     * bit position: digits are odd, below 2^(width − 1) in magnitude, and ws.length must be 32 ·
     * n.length.
     */
    public static void computeWnaf(int width, byte[] ws, int[] n) {
        java.math.BigInteger k = WordMath.signed(n, n.length);
        java.util.Arrays.fill(ws, (byte) 0);
        int pow2 = 1 << width;
        int half = pow2 >>> 1;
        int pos = 0;
        while (k.signum() != 0) {
            if (k.testBit(0)) {
                int digit = k.intValue() & (pow2 - 1);
                if (digit >= half) {
                    digit -= pow2;
                }
                ws[pos] = (byte) digit;
                k = k.subtract(java.math.BigInteger.valueOf(digit));
            }
            k = k.shiftRight(1);
            pos++;
        }
    }

    /**
     * Starts an object: a header for id with a size filled in by finishObjectHeader. Returns the
     * position after the header.
     */
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(0xffff0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * A header for a field of known size: id in the low 16 bits and size above, when it fits.
     */
    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        if (size >= 0xffff) {
            parcel.writeInt(0xffff0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeStrongBinder(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, start);
    }

    /** Ends the building of the set: it is handed on as it is. */
    public static IntSet build(IntSet set) {
        return set;
    }
}
