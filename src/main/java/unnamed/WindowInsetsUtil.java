/*
 * Passes a rectangle of insets through a view's system-window inset computation and writes the
 * result back into the same rectangle.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

abstract public class WindowInsetsUtil {

  public static void applySystemWindowInsets(View view, Rect localInsets, Rect windowInsets) {
    WindowInsets applied = new WindowInsets.Builder()
        .setSystemWindowInsets(Insets.of(localInsets))
        .build();
    // windowInsets receives the part this view consumes, and the returned insets, which pass on to
    // views below, then overwrite localInsets.
    WindowInsets insets = view.computeSystemWindowInsets(applied,windowInsets);
    Insets systemWindowInsets = insets.getSystemWindowInsets();
    localInsets.set(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
  }
}
