/*
 * Constraint controller tied to network state and to work specs whose j.a equals 4; d reports
 * constraint type 7. e returns true when the network is disconnected or, from API 24 on, roaming.
 * Below API 24 roaming is not checked, and a debug line says so on each call.
 */
package unnamed;

import android.os.Build;

public final class NetworkNotRoamingConstraint extends ConstraintController {
    public static final String TAG = WorkLogger.tagWithPrefix("NetworkNotRoamingCtrlr");
    public final int constraintType;

    @Override
    public final int d() {
        return this.constraintType;
    }

    @Override
    public final boolean e(Object value) {
        NetworkState state = (NetworkState)value;
        boolean connected = state.isConnected;
        // Example: on API 24 or higher, connected but roaming gives true, and connected and not
        // roaming gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!connected || !state.isNotRoaming) {
                return true;
            }
        } else {
            WorkLogger.get().debug(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            if (!connected) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean c(WorkSpec workSpec) {
        return workSpec.j.a == 4;
    }

    public NetworkNotRoamingConstraint(ConstraintTrackerController tracker) {
        super(tracker);
        this.constraintType = 7;
    }
}
