/*
 * Combines a set of static helpers that each build and throw an exception with a small object that
 * serves several interfaces. Some helpers throw checked exceptions through rethrowUnchecked, so
 * their signatures declare nothing. The instance's kind is read only by createCollection, which
 * picks a collection type. The remote call asks an ILocationService whether Bluetooth is enabled,
 * and map reads a "Value" string from an EventSource.
 */
package unnamed;

import android.os.RemoteException;

import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.LogEventArgs;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class MultiTypeFactory implements RemoteCall, Mapper, ILoggerHandler, CollectionFactory {
    /**
     * Used only by createCollection: values 0 to 7 each pick a specific type, and any other value,
     * including negatives, gives an ArrayDeque.
     */
    public final int kind;

    public MultiTypeFactory(int kind) {
        this.kind = kind;
    }

    public static void throwException(String value) {
        // Exception is checked, but rethrowUnchecked throws it unchanged, so callers can catch
        // Exception even though nothing is declared. The outer throw never runs.
        throw rethrowUnchecked(new Exception(value));
    }

    public static void throwSignature(Object value) throws SignatureException {
        // Unlike its neighbours, this one declares the checked SignatureException directly.
        throw new SignatureException(value.toString());
    }

    public static void throwInvalidKey(String value) {
        throw rethrowUnchecked(new InvalidKeyException(value));
    }

    public static void throwInvalidKeySpec(Object value) {
        throw rethrowUnchecked(new InvalidKeySpecException(value.toString()));
    }

    public static void throwIllegalState(String value) {
        throw new IllegalStateException(value);
    }

    public static void illegalState(String value) {
        throw new IllegalStateException(value);
    }

    /** A bad argument whose value follows the message, as "invalid point encoding 0x5". */
    public static void throwWithPrefix(String value, String prefix) {
        // The prefix and value are joined with no separator, so the prefix must end with its own
        // space or punctuation.
        throw new IllegalArgumentException(prefix + value);
    }

    public static void reportFailure(String value) {
        throw new IllegalArgumentException(value);
    }

    /** Data that fails its check (a MAC mismatch) cannot be decrypted. */
    public static void logError(String value) {
        throw rethrowUnchecked(new Exception(value));
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwIO(Object value, String prefix) {
        throw rethrowUnchecked(new IOException(prefix + value));
    }

    public static void throwIndexOutOfBounds(String value) {
        throw new IndexOutOfBoundsException(value);
    }

    public static void throwIllegalArgumentWith2(Object first, Object second, String prefix) {
        // The parts are joined in order with no separators; a null part appears as the text
        // "null".
        throw new IllegalArgumentException(prefix + first + second);
    }

    public static void throwIllegalArgumentWith3(String prefix, Object first, Object second, Object third) {
        throw new IllegalArgumentException(prefix + first + second + third);
    }

    public static void throwIllegalArgumentWith5(String prefix, Object first, Object second, Object third, Object fourth, Object fifth) {
        throw new IllegalArgumentException(prefix + first + second + third + fourth + fifth);
    }

    public static void throwInvalidKeySpecWithSuffix(Object value, String prefix) {
        // Adds a final period. For example, the prefix "bad key: " with the value 7 gives "bad
        // key: 7.".
        throw rethrowUnchecked(new InvalidKeySpecException(prefix + value + "."));
    }

    public static void throwIllegalArgumentWithPrefix(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    public static void throwIllegalArgumentWithValue(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    public static void throwCustom(String value) {
        throw new AppException(value);
    }

    @Override
    public void Log(LogEventArgs args) {
        String tag = args.Tag;
    }

    @Override
    public Object invoke(Object value) throws RemoteException {
        // The argument must be an ILocationService, otherwise the cast throws ClassCastException.
        // The boolean result is returned boxed.
        return ((ILocationService) value).isBluetoothEnabled();
    }

    @Override
    public Object map(EventSource eventSource) {
        // Passes an empty string as the fallback for the "Value" key.
        return eventSource.getString("Value", "");
    }

    @Override
    public Object createCollection() {
        switch (kind) {
            case 0:
                return new LinkedTreeMap(true);
            case 1:
                return new LinkedHashMap();
            case 2:
                return new TreeMap();
            case 3:
                return new ConcurrentHashMap();
            case 4:
                return new ConcurrentSkipListMap();
            case 5:
                return new ArrayList();
            case 6:
                return new LinkedHashSet();
            case 7:
                return new TreeSet();
            default:
                // Reached for any kind other than 0 to 7.
                return new ArrayDeque();
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, and the cast is erased, so the original
        // throwable, checked or not, propagates unchanged. The RuntimeException return type only
        // lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
