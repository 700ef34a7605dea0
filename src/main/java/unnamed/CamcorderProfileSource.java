package unnamed;

import android.media.CamcorderProfile;

/**
 * Where camcorder profiles of a camera are looked up.
 */
public interface CamcorderProfileSource {
    boolean hasProfile(int cameraId, int quality);

    CamcorderProfile getCamcorderProfile(int cameraId, int quality);
}
