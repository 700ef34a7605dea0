package unnamed;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Text helpers, and the runners that do a task in place, on a background thread or on the main
 * thread, logging what it throws under the caller's tag and method name.
 */
public class StringUtils {
    public static void applyBackgroundColor(android.view.View view, int color) {
        AppUtils.applyBackgroundColor(view, color);
    }

    public static final ExecutorService background = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }

    public static boolean hasText(String s) {
        return !isBlank(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String concat(String a, String b) {
        return a.concat(b);
    }

    /** The number with the given count of decimals, in the device's locale. */
    public static String formatDecimal(int decimals, double value) {
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }

    /** Reads a number written with a decimal point or comma; an empty text is 0. */
    public static double parseDouble(String s) {
        if (isBlank(s)) {
            return 0;
        }
        return Double.parseDouble(s.trim().replace(',', '.'));
    }

    /** A binary id (an NFC tag's) as text that keeps every byte: its hex digits, "0102FE7C". */
    public static String bytesToString(byte[] bytes) {
        return HexUtil.bytesToHex(bytes);
    }

    /** A text of decimal byte values separated by commas ("72,105") as the characters they code. */
    public static String byteStringToString(String s) {
        if (isEmpty(s)) {
            return "";
        }
        String[] parts = s.split(",");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i].trim());
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** True when the packet's command bytes are group and command. */
    public static boolean isCommand(int group, int command, byte[] data) {
        return data != null && data.length >= 2 && data[0] == group && data[1] == command;
    }

    // Runners. In place:

    public static void runSafely(RemoteTask task, String tag, String method) {
        try {
            task.execute();
        } catch (Exception e) {
            AppLog.error(tag, method, e);
        }
    }

    // On a background thread:

    public static void runInBackground(RemoteTask task, String tag, String method) {
        background.execute(() -> runSafely(task, tag, method));
    }

    // On the main thread:

    public static void post(RemoteTask task, String tag, String method) {
        mainHandler.post(() -> runSafely(task, tag, method));
    }

    /** Tints the view's background, e.g. a button that is enabled again. */
    public static void setTint(View view, ColorStateList colors) {
        ViewCompat.setBackgroundTintList(view, colors);
    }
}
