package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.util.Arrays;
import java.util.List;

/**
 * The app's settings: each is read by the string resource id of its key, with the string
 * resource id of its default (a boolean or number setting is kept as its text, as preference
 * screens store it).
 */
public class AppConfig {
    public final Context context;
    public final Resources resources;
    public final SharedPreferences sharedPreferences;
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
    /** Silent mode: the service then reports no GPS on/off changes. */
    public final SettingFlag options = new SettingFlag(this, R.string.prefkey_silentMode, R.string.pkey_silentModeDefault);
    /** Whether the battery guard acts on the battery states its Bluetooth link reads (on while it runs). */
    public boolean enabled;

    public AppConfig(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        AppUtils.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public final String getString(int keyId, int defaultId) {
        String def = resources.getString(defaultId);
        Object value = sharedPreferences.getAll().get(resources.getString(keyId));
        return value == null ? def : String.valueOf(value);
    }

    public final boolean getBoolean(int keyId, int defaultId) {
        return Boolean.parseBoolean(getString(keyId, defaultId).trim());
    }

    public final int getInt(int keyId, int defaultId) {
        String s = getString(keyId, defaultId).trim();
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    public final boolean isEmpty(int keyId, int defaultId) {
        return StringUtils.isEmpty(getString(keyId, defaultId));
    }

    public final String[] getStringArray(int arrayId) {
        return resources.getStringArray(arrayId);
    }

    /** A setting holding a comma separated list. */
    public final List<String> getStringList(int keyId, int defaultId) {
        String s = getString(keyId, defaultId);
        return s.isEmpty() ? Arrays.asList() : Arrays.asList(s.split(","));
    }

    /** A picture setting, kept as Base64 text; null when unset. */
    public final Bitmap getBitmap(int keyId, int defaultId) {
        String s = getString(keyId, defaultId);
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        byte[] bytes = Base64.decode(s, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public final void putString(int keyId, String value) {
        sharedPreferences.edit().putString(resources.getString(keyId), value).apply();
    }

    // The same reads under the names their callers use.

    /** Shows the string resource resId, formatted with arg, as a toast. */
    public final void showToast(int resId, String arg) {
        AppUtils.showToastText(context.getString(resId, arg));
    }

    /** The app's settings. */
    public static AppConfig getInstance() {
        return AppContext.instance.settings;
    }

    // Runners for plain Runnables: post runs on the main thread, the others on a background thread.

    public static void post(Runnable task) {
        StringUtils.mainHandler.post(task);
    }

    public static void runAsync(Runnable task) {
        StringUtils.background.execute(task);
    }

    /** The app's database, opened on the app's context; callers don't close it. */
    public static TarisDatabaseHelper getDatabase() {
        boolean held = TarisDatabaseHelper.lifecycle.ownerThreadId == Thread.currentThread().getId();
        TarisDatabaseHelper database = new TarisDatabaseHelper(AppUtils.context);
        // As no caller closes it, it hands back the lifecycle lock its constructor took.
        if (!held) {
            TarisDatabaseHelper.lifecycle.release();
        }
        return database;
    }

    /** The app's records, saved and read in transactions. */
    public static DataStore getDataStore() {
        return new DataStore(AppUtils.context);
    }
}
