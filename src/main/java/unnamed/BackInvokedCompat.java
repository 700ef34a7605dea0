/*
 * Wraps the platform predictive-back API: it finds the back dispatcher for a view, turns a
 * Runnable into a back callback, and registers or unregisters that callback at overlay priority.
 * Register and unregister take plain Objects and cast them, so callers must pass a dispatcher and
 * callback obtained from the first two helpers.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokedCompat {
    public static OnBackInvokedDispatcher findDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback createCallback(Runnable runnable) {
        // A null runnable fails here at creation, not later when back is invoked.
        Objects.requireNonNull(runnable);
        return new IndexedCallback(3, runnable);
    }

    /**
     * At PRIORITY_OVERLAY this callback runs ahead of default-priority callbacks.
     */
    public static void registerCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, (OnBackInvokedCallback) callback);
    }

    public static void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
