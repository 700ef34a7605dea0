package unnamed;

import android.content.Intent;

/**
 * Starts an activity whose result comes back to the one who registered the starter.
 */
public interface ActivityStarter {
    void start(Intent intent);
}
