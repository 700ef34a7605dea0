package unnamed;

import android.app.Activity;

import com.gardaria.protocols.ComTax5.DeviceTrack.DeviceTrackManager;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

public final class DispatchRunnable3 implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * This constructor always uses kind 3, which takes the default branch.
     */
    public DispatchRunnable3(final Activity owner, final boolean t) {

        kind = 3;
        flag = t;
        target = owner;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0: {
                Camera2CameraControl control = (Camera2CameraControl) target;
                boolean active = flag;
                // Only a change of value acts; repeating the same value does nothing.
                if (control.active != active) {
                    control.active = active;
                    if (active) {
                        if (control.pendingUpdate) {
                            Camera2CameraControlImpl camera = (Camera2CameraControlImpl) control.cameraControl;
                            SafeFutureCompleter completer = new SafeFutureCompleter();
                            completer.cancellationFuture = new SettableFuture();
                            SafeFuture future = new SafeFuture(completer);
                            completer.future = future;
                            completer.tag = SessionUpdateTag.class;
                            try {
                                camera.executor.execute(new SessionUpdateTask(9, camera, completer));
                                // The label replaces completer.tag only after execute succeeds. If
                                // execute throws, the future fails with that exception instead.
                                completer.tag = "updateSessionConfigAsync";
                            } catch (Exception e) {
                                future.setException(e);
                            }
                            x70.chainOf(future).addListener(new SessionUpdateDoneTask(12, control), (SequentialExecutor) control.executor);
                            control.pendingUpdate = false;
                        }
                    } else {
                        // On deactivation the pending completer is failed with this error and
                        // cleared, so it fails only once.
                        OperationCanceledException error = new OperationCanceledException("The camera control has became inactive.");
                        SafeFutureCompleter pending = (SafeFutureCompleter) control.completer;
                        if (pending != null) {
                            pending.setException(error);
                            control.completer = null;
                        }
                    }
                }
                return;
            }
            case 1: {
                Camera2CameraImpl camera = (Camera2CameraImpl) target;
                // activeResumingMode always takes the new flag. tryForceOpenCameraDevice(false)
                // runs only when the flag is true and state is 4.
                if ((camera.activeResumingMode = flag) && camera.state == 4) {
                    camera.tryForceOpenCameraDevice(false);
                }
                return;
            }
            case 2:
                ((DeviceTrackManager) target).Enable(flag);
                return;
            case 27:
                // The owner's task, handed over to run on its executor's thread.
                ((TaskOwner) target).task.run();
                return;
            default:

                UtilitiesAndroid.ActivityEnableDirect((Activity) target, flag);
        }
    }

    /** Kind 27 runs the TaskOwner's task. */
    public DispatchRunnable3(final int k, final Object owner) {
        this(owner, false, k);
    }

    /**
     * k selects branch 0, 1, 2 or 27; any other value takes the default branch.
     */
    public DispatchRunnable3(final Object owner, final boolean t, final int k) {

        kind = k;
        target = owner;
        flag = t;
    }
}
