package androidx.recyclerview.widget;

/**
 * Stands in for the recycler view library's own gap-check runnable, which the app's copy (a
 * DispatchRunnable4 kind) runs: it reaches StaggeredGridLayoutManager's package-private
 * checkForGaps from its package.
 */
public final class LayoutManagerAccess {
    private LayoutManagerAccess() {
    }

    /** Re-lays out the spans when they show gaps; true when it did. */
    public static boolean checkForGaps(StaggeredGridLayoutManager layoutManager) {
        return layoutManager.checkForGaps();
    }
}
