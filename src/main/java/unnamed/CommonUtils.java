package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Small shared helpers: argument checks, thread checks, byte and view helpers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /** XORs b into a, byte by byte over a's length. */
    public static void xorInPlace(byte[] a, byte[] b) {
        for (int i = 0; i < a.length; i++) {
            a[i] ^= b[i];
        }
    }

    public static void applyBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * The names of the targets set in the bit mask (1 preview, 2 video capture, 4 image capture),
     * joined by "|"; for example 5 gives "PREVIEW|IMAGE_CAPTURE".
     */
    public static String targetName(int targets) {
        StringBuilder sb = new StringBuilder();
        String[] names = {"PREVIEW", "VIDEO_CAPTURE", "IMAGE_CAPTURE"};
        for (int i = 0; i < names.length; i++) {
            if ((targets & (1 << i)) != 0) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(names[i]);
            }
        }
        return sb.toString();
    }

    public static void runTask(RemoteTask task, String tag, String method) {
        StringUtils.runInBackground(task, tag, method);
    }

    /** The value of a future that must already be done; waits without being interruptible. */
    public static Object getDone(Future future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Lets the driver pick a file for the job detail; once the picker returns, onSelected runs
     * (the screen reloads its files).
     */
    public static void selectJobFile(ServiceBoundActivity activity, long jobDetailId, Runnable onSelected) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE).putExtra("JobDetailID", jobDetailId);
        activity.launchForResult(intent, result -> onSelected.run());
    }
}
