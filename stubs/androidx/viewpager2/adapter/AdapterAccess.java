package androidx.viewpager2.adapter;

/**
 * Stands in for the view pager library's own grace-period runnable, which the app's copy (a
 * DispatchRunnable4 kind) runs: it reaches FragmentStateAdapter's package-private grace flag and
 * gcFragments from their package.
 */
public final class AdapterAccess {
    private AdapterAccess() {
    }

    public static void endGracePeriod(FragmentStateAdapter adapter) {
        adapter.mIsInGracePeriod = false;
    }

    /** Drops the fragments of pages that are no longer shown. */
    public static void gcFragments(FragmentStateAdapter adapter) {
        adapter.gcFragments();
    }
}
