package unnamed;

import android.content.Context;

import com.google.android.gms.base.R;

/**
 * The message and button text shown for a Play services status code (1 missing, 2 update
 * required, 3 disabled, 9 invalid; other codes: unknown issue).
 */
public final class PlayServicesErrorText {
    private PlayServicesErrorText() {
    }

    public static String getErrorMessage(Context context, int code) {
        switch (code) {
            case 1:
                return context.getString(R.string.common_google_play_services_install_text, appName(context));
            case 2:
                return context.getString(R.string.common_google_play_services_update_text, appName(context));
            case 3:
                return context.getString(R.string.common_google_play_services_enable_text, appName(context));
            case 9:
                return context.getString(R.string.common_google_play_services_unsupported_text, appName(context));
            default:
                return context.getString(R.string.common_google_play_services_unknown_issue, appName(context));
        }
    }

    /**
     * Null when the code has no action.
     */
    public static String getErrorButtonText(Context context, int code) {
        switch (code) {
            case 1:
                return context.getString(R.string.common_google_play_services_install_button);
            case 2:
                return context.getString(R.string.common_google_play_services_update_button);
            case 3:
                return context.getString(R.string.common_google_play_services_enable_button);
            default:
                return context.getString(android.R.string.ok);
        }
    }

    public static String appName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
