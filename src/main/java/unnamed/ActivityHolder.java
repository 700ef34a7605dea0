package unnamed;

import android.app.Activity;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.os.RemoteException;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import de.sellanix.Taris.WorkflowLibrary.Activity.BreakActivity;

/**
 * A screen handed to a task. Kind 16: a capture screen prepares off the UI thread, then its
 * connected handling goes on on the UI thread; kind 18: a payment screen finishes; kind 22: the
 * break screen starts the break on the service. Other kinds only carry the screen.
 * Made with an owner instead: kind 8 passes list updates on to its list adapter; kind 14 answers
 * a list diff about the two lists of its diff runnable. Made with a camera device: the device
 * with the handler its sessions call back on.
 */
public final class ActivityHolder implements RemoteTask, Runnable, ListUpdateCallback {
    public final int kind;
    public final Activity activity;
    public final Object owner;
    public final Object captureHandler;
    /** A value handed on with the holder, such as an activity result known without launching. */
    public Object payload;
    /** The camera characteristics, for a holder of a camera's info. */
    public Object characteristics;

    public ActivityHolder(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
        this.owner = activity;
        this.captureHandler = null;
    }

    public ActivityHolder(int kind, Object owner) {
        this.kind = kind;
        this.activity = null;
        this.owner = owner;
        this.captureHandler = null;
    }

    public ActivityHolder(CameraDevice device, Handler handler) {
        this.kind = -1;
        this.activity = null;
        this.owner = device;
        this.captureHandler = new MultiModeHandler2(device, new HandlerHolder(handler));
    }

    @Override
    public final void onInserted(int position, int count) {
        ((RecyclerView.Adapter) this.owner).notifyItemRangeInserted(position, count);
    }

    @Override
    public final void onRemoved(int position, int count) {
        ((RecyclerView.Adapter) this.owner).notifyItemRangeRemoved(position, count);
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        ((RecyclerView.Adapter) this.owner).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final void onChanged(int position, int count, Object payload) {
        ((RecyclerView.Adapter) this.owner).notifyItemRangeChanged(position, count, payload);
    }

    public final int getOldListSize() {
        return ((SharedElementRunnable) this.owner).views.size();
    }

    public final int getNewListSize() {
        return ((SharedElementRunnable) this.owner).names.size();
    }

    /** Two items are the same when the differ's item callback says so, or when both are null. */
    public final boolean areItemsSame(int oldPosition, int newPosition) {
        SharedElementRunnable diff = (SharedElementRunnable) this.owner;
        Object oldItem = diff.views.get(oldPosition);
        Object newItem = diff.names.get(newPosition);
        if (oldItem != null && newItem != null) {
            return itemCallback().areItemsTheSame(oldItem, newItem);
        }
        return oldItem == null && newItem == null;
    }

    public final boolean areContentsSame(int oldPosition, int newPosition) {
        SharedElementRunnable diff = (SharedElementRunnable) this.owner;
        Object oldItem = diff.views.get(oldPosition);
        Object newItem = diff.names.get(newPosition);
        if (oldItem != null && newItem != null) {
            return itemCallback().areContentsTheSame(oldItem, newItem);
        }
        return oldItem == null && newItem == null;
    }

    public final Object getChangePayload(int oldPosition, int newPosition) {
        SharedElementRunnable diff = (SharedElementRunnable) this.owner;
        Object oldItem = diff.views.get(oldPosition);
        Object newItem = diff.names.get(newPosition);
        if (oldItem != null && newItem != null) {
            return itemCallback().getChangePayload(oldItem, newItem);
        }
        return null;
    }

    /** The item callback of the differ running the diff, kept beside its executor. */
    private ItemDiffCallback itemCallback() {
        AsyncListDiffer differ = (AsyncListDiffer) ((SharedElementRunnable) this.owner).other;
        return (ItemDiffCallback) differ.config.secondary;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (kind) {
            case 16: {
                final JobFinishingStepActivity capture = (JobFinishingStepActivity) activity;
                capture.onPrepare();
                capture.runOnUiThread(() -> JobFinishingStepActivity.callSuperServiceConnected(capture));
                return;
            }
            case 18:
                activity.finish();
                return;
            case 22: {
                Object service = ((BreakActivity) activity).serviceBinder;
                if (service != null) {
                    ((ILocationService) service).startBreak();
                }
                return;
            }
            default:
        }
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (RemoteException e) {
            AppLog.error(activity.getClass().getSimpleName(), "run", e);
        }
    }
}
