package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Drawer screen hosting fragments in its FragmentContainer view. A fragment shown here goes on the
 * back stack, so back navigation pops it before leaving the screen.
 */
public abstract class FragmentHostActivity extends DrawerMenuActivity {
    public FragmentHostActivity(int titleResId, int menuResId) {
        super(titleResId, menuResId);
    }

    /** What a fragment that hands its input back to this screen refreshes once it has closed. */
    public ViewRefresher controller;

    public final void showFragment(Fragment fragment, String tag) {
        this.getSupportFragmentManager().beginTransaction().replace(R.id.FragmentContainer, fragment, tag).addToBackStack(tag).commit();
    }
}
