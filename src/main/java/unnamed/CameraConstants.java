/*
 * Holds camera defaults: a 320x240 fallback size, a shared SizeAreaComparator built with false,
 * and the video-recording quirk.
 */
package unnamed;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

public final class CameraConstants {
  public static final android.util.Size defaultSize = new android.util.Size(320, 240);
  public static final SizeAreaComparator lockHelper = new SizeAreaComparator(false);
  /**
   * Looked up in RegistryInit.registry each time an instance is created, not once per class.
   */
  public final RepeatingStreamConstraintForVideoRecordingQuirk videoRecordingQuirk =
      (RepeatingStreamConstraintForVideoRecordingQuirk)
          RegistryInit.registry.get(RepeatingStreamConstraintForVideoRecordingQuirk.class);
}
