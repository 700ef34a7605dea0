/*
 * Posts a notification when the services availability check reports a user-resolvable error. The
 * handler runs on the calling thread's looper and keeps the application context, not the context
 * it was given. A message with code 1 runs the check against ServicesVersion.versionCode. For
 * result codes 1, 2, 3 or 9 it asks the provider for a resolution intent and passes it, wrapped in
 * a PendingIntent, to the provider's notification method.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ApiAvailabilityHandler extends LooperHandler {

    public final Context context;
    public final ApiAvailabilityProvider availability;

    public ApiAvailabilityHandler(ApiAvailabilityProvider availability, Context context) {
        // Falls back to the main looper so the handler can be built on a thread that never
        // prepared a looper.
        super((Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper()), 0);
        this.availability = availability;
        this.context = (Context)context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.what selects the action; only 1 is handled, and any other value is logged and
        // dropped.
        int gmsVersion = msg.what;
        if (gmsVersion != 1) {
            Log.w("GoogleApiAvailability", (new StringBuilder(50)).append("Don\'t know how to handle this message: ")
                    .append(gmsVersion).toString());
            return;
        }

        int minVersion = ServicesVersion.versionCode;
        ApiAvailabilityProvider availability = this.availability;
        Context context = this.context;
        int result = availability.isServicesAvailable(context, minVersion);
        int statusCode = AvailabilityStatus.code;
        // Only user-resolvable errors get a notification
        if (result != 1 && result != 2 && result != 3 && result != 9) {
            return;
        }

        Intent errorResolution = availability.getErrorResolutionIntent(context, "n", result);
        // A null resolution intent gives a null PendingIntent. FLAG_UPDATE_CURRENT makes a repeat
        // post with request code 0 replace the extras of an existing PendingIntent instead of
        // keeping the old ones.
        availability.showErrorNotification(context, result, errorResolution == null ? null :
                PendingIntent.getActivity(context, 0, errorResolution, PendingIntentFlags.flags | PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
