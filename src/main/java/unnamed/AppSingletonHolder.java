/*
 * Lazily creates one shared JobStateManager, built from the application context, and hands that
 * same manager to every later caller of getInstance.
 */
package unnamed;

import android.content.Context;

public final class AppSingletonHolder
{

    public static final AppSingletonHolder INSTANCE = new AppSingletonHolder();

    public JobStateManager instance = null;

    public static JobStateManager getInstance(Context context)
    {
        // Locking on INSTANCE means concurrent first calls create only one manager.
        synchronized (INSTANCE)
        {
            if (INSTANCE.instance == null)
            {
                Context app = context.getApplicationContext();
                // Falls back to the given context when it has no application context.
                if (app == null) {
                    app = context;
                }
                INSTANCE.instance = new JobStateManager(app, false);
            }
            return INSTANCE.instance;
        }
    }
}
