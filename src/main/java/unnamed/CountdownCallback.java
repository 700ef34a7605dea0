package unnamed;

import android.os.RemoteException;

import java.io.IOException;

/**
 * What an expired countdown of the timer registry does: its timer is removed, then the recall
 * action runs. kind 0 is the only kind so far.
 */
public final class CountdownCallback implements RemoteTask {
    public final MultiStateHolder host;
    public final int timerId;
    public final long objectId;
    public final RemoteTask recallAction;
    public final int kind;

    public CountdownCallback(MultiStateHolder host, int timerId, long objectId, RemoteTask recallAction, int kind) {
        this.host = host;
        this.timerId = timerId;
        this.objectId = objectId;
        this.recallAction = recallAction;
        this.kind = kind;
    }

    @Override
    public void execute() throws RemoteException, IOException, InterruptedException {
        // Only the first expiry of this timer runs the action; later ticks find it removed.
        if (host.cancelTimer(timerId, objectId) && recallAction != null) {
            recallAction.execute();
        }
    }
}
