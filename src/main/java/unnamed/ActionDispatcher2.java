package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import de.sellanix.Taris.BaseLibrary.R;

/**
 * Context helpers of the app's screens and service.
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
}
