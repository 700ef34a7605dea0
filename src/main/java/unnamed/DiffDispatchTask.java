package unnamed;

import android.graphics.Typeface;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Runnables handed to executors: kind 0 tells a callback how a future ended; kind 5 applies a
 * finished list diff to its differ; kind 7 hands a loaded typeface on; kind 16 resumes a waiting
 * coroutine; kind 19 forwards a capture result.
 */
public class DiffDispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public DiffDispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = false;
    }

    public DiffDispatchTask(Object first, Object second, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                FutureCallback callback = (FutureCallback) second;
                Object value;
                try {
                    value = CommonUtils.getDone((Future) first);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(value);
                return;
            }
            case 5: {
                SharedElementRunnable diff = (SharedElementRunnable) first;
                AsyncListDiffer differ = (AsyncListDiffer) diff.other;
                // Only the newest submitted list is applied.
                if (differ.maxScheduledGeneration == diff.count) {
                    List previous = differ.readOnlyList;
                    differ.currentList = diff.names;
                    differ.readOnlyList = Collections.unmodifiableList(diff.names);
                    ((ListDiffResult) second).dispatchUpdatesTo(differ.updateCallback);
                    differ.dispatchListChanged(previous, (Runnable) diff.extra);
                }
                return;
            }
            case 7:
                ((SoundQueue) first).onTypefaceRetrieved((Typeface) second);
                return;
            case 16:
                ((SuspendContinuation) second).resumeUndispatched((ExecutorDispatcher) first, kotlin.Unit.INSTANCE);
                return;
            default:
                ((PermissionRequester) first).forwardCaptureResult((ResultInfo) second);
                return;
        }
    }
}
