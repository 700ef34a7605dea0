/*
 * Runs one of three actions picked by kind, with target cast to the type that kind expects. Kind 0
 * passes argument to an IntHandler, kind 1 walks a set of camera sessions, and any other kind
 * hands argument to AppUtils.dispatch.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class DispatchRunnable5 implements Runnable {
    public final int kind, argument;
    public final Object target;

    /**
     * argument comes before kind in this constructor's parameters.
     */
    public DispatchRunnable5(int argument, int kind, Object manager) {
        this.kind = kind;
        target = manager;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int argument = this.argument;
        switch (kind) {
            case 0:
                ((IntHandler)target).handle(argument);
                break;

            case 1:
                Object o;
                // target must be a LinkedHashSet of CameraSession here; any argument other than 5
                // visits each session and does nothing.
                for (CameraSession use : (LinkedHashSet<CameraSession>)target) {
                    // Only error 5 closes the sessions' surfaces
                    if (argument == 5) {
                        o = use.lock;
                        // Holding the session's lock keeps the active and surfaces check together
                        // with the closing of the surfaces.
                        synchronized (o) {
                            if (use.isActive() && use.surfaces != null) {
                                use.log("Close DeferrableSurfaces for CameraDevice error.");
                                for (Object s : use.surfaces) {
                                    ((SurfaceHandle) s).close();
                                }
                            }
                        }
                    }
                }
                break;

            default:
                ((AppUtils) target).dispatch(argument);
                break;
        }
    }
}
