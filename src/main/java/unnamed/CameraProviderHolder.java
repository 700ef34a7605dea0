package unnamed;

import android.content.Context;

/**
 * The context the camera system is initialised for.
 */
public class CameraProviderHolder {
    public final Context context;

    public CameraProviderHolder(Context context) {
        this.context = context;
    }
}
