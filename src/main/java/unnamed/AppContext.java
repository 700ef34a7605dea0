package unnamed;

import android.content.Context;

import de.sellanix.TarisMobile2.Application.DriverApplication;

/**
 * The app-wide state that services, screens and components read through static fields. The
 * application sets it up in its onCreate, before any screen or the service is created.
 */
public class AppContext {
    public static AppContext instance;
    public static DriverApplication app;
    public static DriverApplication application;
    /** The application context; permission checks and error dialogs run against it. */
    public static Context context;

    /** The context that permission errors are shown in. */
    public Context currentContext;
    /** The app's settings; the three names are read by different callers. */
    public final AppConfig settings;
    public final AppConfig config;
    public final AppConfig appConfig;

    public AppContext(Context context, AppConfig settings) {
        this.currentContext = context;
        this.settings = settings;
        this.config = settings;
        this.appConfig = settings;
    }
}
