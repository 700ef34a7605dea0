package de.sellanix.TarisMobile2.Application;

import android.app.Application;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.CrashHandler;
import unnamed.AppLog;
import unnamed.MenuEntry;
import unnamed.MultiRoleHolder;
import unnamed.R;

/**
 * The application: creates the settings and the shared state before any screen or the service,
 * and holds the drawer menu entries that the screens share.
 */
public class DriverApplication extends Application {
    public static final int DEFAULT_VALUE = 0;
    public final String className = "DriverApplication";
    public AppConfig settings;
    public String versionName;
    /** The drawer menu entries, built once and shared by every screen's drawer. */
    public final ArrayList items = new ArrayList();
    /** Whether the current screen has a drawer to open. */
    public boolean enabled;
    public boolean compactDisplay;
    /** View visibility of the drawer's header item. */
    public int drawerItemVisibility;
    /** The job states (names and colours) that lists, buttons and state views show. */
    public MultiRoleHolder stateManager;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.app = this;
        AppContext.application = this;
        AppContext.context = this;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        settings = new AppConfig(this);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.error(className, "onCreate", e);
        }
        AppContext.instance = new AppContext(this, settings);
        stateManager = new MultiRoleHolder(this);
    }

    /** A menu entry governed by a numeric setting shows when the setting is not 0. */
    public final boolean isVisibleByIntSetting(int keyId, int defaultId) {
        return settings.getInt(keyId, defaultId) != 0;
    }

    public final boolean isVisibleByBoolSetting(int keyId, int defaultId) {
        return settings.getBoolean(keyId, defaultId);
    }

    /** Adds a drawer entry that opens a screen or starts an action. */
    public final void addCheckItem(int titleResId, int iconResId, int id, boolean visible) {
        items.add(new MenuEntry(titleResId, iconResId, id, visible));
    }

    /** Adds a drawer entry that opens a screen or starts an action. */
    public final void addTextItem(int titleResId, int iconResId, int id, boolean visible) {
        items.add(new MenuEntry(titleResId, iconResId, id, visible));
    }

    /** The drawer icon of the menu entry with the given id. */
    public final int getIconResId(int id) {
        return R.drawable.drawer_entry_icon;
    }
}
