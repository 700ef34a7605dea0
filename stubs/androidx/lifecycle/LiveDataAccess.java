package androidx.lifecycle;

/**
 * Stands in for the lifecycle library's own post-value runnable, which the app's copy (a
 * DispatchRunnable4 kind) runs: it reaches LiveData's package-private lock and pending value and
 * its protected setValue from their package.
 */
public final class LiveDataAccess {
    private LiveDataAccess() {
    }

    public static Object dataLock(LiveData liveData) {
        return liveData.mDataLock;
    }

    public static Object pendingData(LiveData liveData) {
        return liveData.mPendingData;
    }

    /** Marks no value as pending, so the next postValue posts again. */
    public static void clearPendingData(LiveData liveData) {
        liveData.mPendingData = LiveData.NOT_SET;
    }

    public static void setValue(LiveData liveData, Object value) {
        liveData.setValue(value);
    }
}
