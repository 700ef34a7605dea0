package unnamed;

import android.content.Context;

/**
 * Stands in for the play-services list of Google's signing certificates: it knows no certificate
 * (both entries are empty), so no installed package is taken as signed by Google.
 */
public final class ColorConstants {
    public static final ColorEntry first = new ColorEntry(new byte[0]);
    public static final ColorEntry second = new ColorEntry(new byte[0]);
    public static Context context;

    public static synchronized void setup(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
    }
}
