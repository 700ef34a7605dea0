package unnamed;

import android.content.Context;

/**
 * What is known of one camera: its id, the manager to ask about it, and the shared metadata.
 */
public final class CameraInfoEntry {
    public final Context context;
    public final String cameraId;
    public final CameraManagerWrapper manager;
    public final HttpStack metadata;

    public CameraInfoEntry(Context context, String cameraId, CameraManagerWrapper manager, HttpStack metadata) {
        this.context = context;
        this.cameraId = cameraId;
        this.manager = manager;
        this.metadata = metadata;
    }
}
