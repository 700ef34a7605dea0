package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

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
    /** Features that depend on the server's version; each caches its own answer. */
    public final MapViewDelegate versionFeature = new MapViewDelegate();
    public final VersionCheck versionCheck = new VersionCheck();
    public final VersionCheck contactFeature = new VersionCheck();
    /** Flags that cache their first answer (TokenRequester.getBoolean), one per feature asked. */
    public final TokenRequester tokenRequester = new TokenRequester();
    public final TokenRequester preferences = new TokenRequester();
    /** Whether a part of the fare may be paid ahead (a deposit); two callers use the other name. */
    public final SettingFlag partialFareSetting;
    public final SettingFlag partialPayment;
    /** The server session's values that the payment and receipt requests send along. */
    public final LoginSession session = new LoginSession();
    /** The taximeter hub version this app is built for: the app's own version name. */
    public String hubVersion;

    /** The server the app talks to, with what was last looked up for it. */
    public final ServerEndpoint endpoint = new ServerEndpoint();

    public AppContext(Context context, AppConfig settings) {
        this.currentContext = context;
        this.settings = settings;
        this.config = settings;
        this.appConfig = settings;
        this.partialFareSetting = new SettingFlag(settings, R.string.prefkey_partialFare, R.string.pkey_partialFareDefault);
        this.partialPayment = partialFareSetting;
        try {
            this.hubVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.error("AppContext", "AppContext", e);
        }
    }
}
