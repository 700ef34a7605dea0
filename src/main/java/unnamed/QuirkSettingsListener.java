package unnamed;

import androidx.camera.camera2.internal.compat.quirk.ExcludedSupportedSizesQuirk;

import java.util.ArrayList;
import java.util.List;

/**
 * Told the quirk settings when it registers and each time they change, and shares the device quirks
 * found for them. kind 2: finds the camera's quirks itself and shares them as RegistryInit.registry;
 * kind 25: finds them through the ServiceProvider in target and shares them as
 * ServiceInitializer.sharedInstance.
 */
public final class QuirkSettingsListener implements ValueConsumer {
    public final int kind;
    public final Object target;

    public QuirkSettingsListener(int kind) {
        this(kind, null);
    }

    public QuirkSettingsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object settings) {
        switch (kind) {
            case 2:
                Quirks found = loadCameraQuirks();
                RegistryInit.registry = found;
                RegistryInit.quirks = found;
                return;
            default:
                ServiceInitializer.sharedInstance = ((ServiceProvider) target).load(settings);
                return;
        }
    }

    private static Quirks loadCameraQuirks() {
        List<Object> quirks = new ArrayList<>();
        if (ExcludedSupportedSizesQuirk.isSamsungJ7Api27Above() || ExcludedSupportedSizesQuirk.isSamsungJ7PrimeApi27Above()) {
            quirks.add(new ExcludedSupportedSizesQuirk());
        }
        return new Quirks(quirks);
    }
}
