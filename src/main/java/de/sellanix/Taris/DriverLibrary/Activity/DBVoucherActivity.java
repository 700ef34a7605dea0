package de.sellanix.Taris.DriverLibrary.Activity;

import androidx.fragment.app.FragmentManager;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.ActivityClickListener;
import unnamed.FragmentHostActivity;

/**
 * Activity with two buttons whose actions are chosen by the index given to ActivityClickListener.
 * Back navigation first unwinds any pushed fragments.
 */
public class DBVoucherActivity extends FragmentHostActivity {
    public static final int CLASS_ID = 0;

    public DBVoucherActivity() {
        super(R.string.Menu_Title_DBVoucher, R.menu.default_menu);
    }

    /**
     * Pops the fragment back stack if it has entries.
     *
     * @return true if the back navigation is left to the activity,
     * false if a fragment was popped
     */
    @Override
    public final boolean allowsBackNavigation() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            fm.popBackStack();
            // The title is refreshed after the pop because the visible fragment has changed.
            refreshActionBarTitle();
            return false;
        }
        return true;
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_db_voucher);
        // Both buttons share the listener class. The second argument (0 or 1) selects the action.
        findViewById(R.id.dbVoucherScanButton).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.dbVoucherManualButton).setOnClickListener(new ActivityClickListener(this, 1));
    }
}
