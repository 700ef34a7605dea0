package unnamed;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;

/**
 * Loads the emoji font's metadata: fetchFont asks the font helper for the font, and the callback
 * gets the loaded metadata or the failure. The callback is read and cleared under lock.
 */
public abstract class FontMetadataLoader {
    public final Object lock = new Object();
    public final Context context;
    public final FontHelper fontHelper;
    public TeaCipher callback;

    public FontMetadataLoader(Context context, FontHelper fontHelper) {
        this.context = context;
        this.fontHelper = fontHelper;
    }

    public abstract FontsContractCompat.FontInfo fetchFont() throws Exception;

    /** Drops the callback, so a late result reaches no one. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
