/*
 * Base IntentService that passes null as its worker name.
 */
package unnamed;

import android.app.IntentService;

public abstract class ServiceBase extends IntentService
{
    protected ServiceBase() {
        super((String)null);
    }
}
