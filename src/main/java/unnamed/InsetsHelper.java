package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Asks a view to have the window insets applied again.
 */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
