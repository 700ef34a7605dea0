package unnamed;

import android.view.View;

/**
 * An action performed on a view; true when it took effect.
 */
public interface MapFunction {
    boolean perform(View view);
}
