package unnamed;

import java.util.ArrayList;

/**
 * The end of waiting for a preview stream: the pending future is dropped and, on failure, the
 * capture callbacks still registered are removed.
 */
public class CompletionTask implements FutureCallback<Object> {
    public final PermissionRequester owner;
    public final ArrayList<CaptureWaitCallback> callbacks;
    public final CameraSessionInfo session;
    public final int kind;
    public final boolean flag;

    public CompletionTask(PermissionRequester owner, ArrayList<CaptureWaitCallback> callbacks, CameraSessionInfo session, int kind, boolean flag) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.session = session;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onSuccess(Object result) {
        owner.pendingFuture = null;
    }

    @Override
    public void onFailure(Throwable error) {
        owner.pendingFuture = null;
        for (CaptureWaitCallback callback : callbacks) {
            session.removeSessionCaptureCallback(callback);
        }
    }
}
