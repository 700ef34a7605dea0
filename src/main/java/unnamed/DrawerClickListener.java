package unnamed;

import android.view.View;

import de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity;

/**
 * Clicks on a drawer screen: action 0 (its root view) closes the drawer, action 1 (the offers
 * snackbar) opens the job pool.
 */
public final class DrawerClickListener implements View.OnClickListener {
    public final int action;
    public final DrawerMenuActivity activity;

    public DrawerClickListener(DrawerMenuActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.action == 0) {
            if (this.activity.drawerLayout != null)
                this.activity.drawerLayout.closeDrawers();
        } else {
            this.activity.switchActivity(JobPoolActivity.class);
        }
    }
}
