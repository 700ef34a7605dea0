package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Intent helpers of the screens' start paths.
 */
public final class FieldModulus {

    /**
     * True when no installed activity answers the intent.
     */
    public static boolean isUnresolvable(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 0) == null;
    }
}
