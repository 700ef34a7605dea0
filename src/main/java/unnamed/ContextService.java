package unnamed;

import android.content.Context;

/**
 * A service made for a context with its configuration (transport copy).
 */
public class ContextService {
    public final Context context;
    public final ServiceConfig config;

    public ContextService(Context context, ServiceConfig config) {
        this.context = context;
        this.config = config;
    }
}
