package androidx.drawerlayout.widget;

import android.view.View;

/**
 * Stands in for the drawer layout's obfuscated accessors a(View, int) and p(View, float) that the
 * app's copy of the drawer drag callback calls, and for the drawer lookups of its peek runnable: it
 * reaches DrawerLayout's own package-private checkDrawerViewAbsoluteGravity, setDrawerViewOffset,
 * findDrawerWithGravity and cancelChildViewTouch from their package.
 */
public final class DrawerViews {
    private DrawerViews() {
    }

    /** Whether the drawer view sits at the absolute gravity (Gravity.LEFT or RIGHT). */
    public static boolean checkAbsoluteGravity(DrawerLayout layout, View drawerView, int gravity) {
        return layout.checkDrawerViewAbsoluteGravity(drawerView, gravity);
    }

    /** Records how far the drawer is open (0 closed, 1 open) and tells the drawer listeners. */
    public static void setOffset(DrawerLayout layout, View drawerView, float slideOffset) {
        layout.setDrawerViewOffset(drawerView, slideOffset);
    }

    /** The drawer at the gravity (Gravity.LEFT or RIGHT), or null. */
    public static View findDrawerWithGravity(DrawerLayout layout, int gravity) {
        return layout.findDrawerWithGravity(gravity);
    }

    /** Sends the children ACTION_CANCEL once, until the layout's next touch clears the flag. */
    public static void cancelChildViewTouch(DrawerLayout layout) {
        layout.cancelChildViewTouch();
    }
}
