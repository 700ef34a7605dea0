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

    public static short[] copy(short[] data) {
        return data == null ? null : data.clone();
    }

    public static void wipe(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }
}
