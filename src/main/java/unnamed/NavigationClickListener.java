package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Opens the resolution offered for a Play services error.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Context context;
    public final Intent intent;

    public NavigationClickListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.error("DeferredLifecycleHelper", "Failed to start resolution intent", e);
        }
    }
}
