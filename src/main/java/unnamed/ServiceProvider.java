package unnamed;

import android.os.Build;

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the device quirks that apply to this device for the given quirk settings. kind names the
 * set of quirks it looks for (0: the device's own).
 */
public final class ServiceProvider {
    public final int kind;

    public ServiceProvider(int kind) {
        this.kind = kind;
    }

    public Service load(Object settings) {
        List<Object> quirks = new ArrayList<>();
        String model = Build.MODEL == null ? "" : Build.MODEL.toUpperCase(Locale.US);
        if (LargeJpegImageQuirk.SAMSUNG_DEVICE_MODELS.contains(model) || LargeJpegImageQuirk.isVivoProblematicDevice()) {
            quirks.add(new LargeJpegImageQuirk());
        }
        return new Service(quirks);
    }
}
