package unnamed;

import android.os.Build;
import android.provider.Settings;

/**
 * Asked once the user is back from a settings screen: whether the setting is still missing.
 * kind 0 the battery optimisation exemption, 1 the overlay permission.
 */
public final class SettingsResultTask implements ConditionSupplier {
    public final PermissionRequester owner;
    public final int kind;

    public SettingsResultTask(PermissionRequester owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply() {
        ServiceBoundActivity activity = (ServiceBoundActivity) owner.owner;
        if (kind == 0) {
            return PermissionRequester.needsBatteryOptimizationExemption(activity);
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity);
    }
}
