package unnamed;

import android.content.Context;

/**
 * Opens the event store's database on first use and hands out the same instance afterwards.
 */
public class SchemaManagerProvider {
    public final Context context;
    public SchemaManager instance;

    public SchemaManagerProvider(Context context) {
        this.context = context;
    }

    public synchronized Object get() {
        if (instance == null) {
            instance = new SchemaManager(context, "com.google.android.datatransport.events", 7);
        }
        return instance;
    }
}
