package de.sellanix.Taris.TaximeterLibrary.Activity;

import de.sellanix.Taris.TaximeterLibrary.R;

import unnamed.ClickListener;
import unnamed.CostTypeController;
import unnamed.FragmentHostActivity;
import unnamed.ShiftInfoFragment;
import unnamed.SoundQueue;
import unnamed.StringUtils;

public class TaximeterShiftInfoOverviewActivity extends FragmentHostActivity {

    public ShiftInfoFragment overviewFragment;
    public boolean includeFares;
    public boolean includeTrips;
    public boolean includeExpenses;

    public TaximeterShiftInfoOverviewActivity() {
        super(R.string.ttl_overview, R.menu.default_menu);
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_shift_info_overview);
        // A reference to the fragment is kept because onServiceCallback writes the include flags into
        // it.
        ShiftInfoFragment fragment = overviewFragment = new ShiftInfoFragment();
        replaceFragment(R.id.fragment_container, fragment, "FragmentContainer");
        // An expense of the shift is added through the cost type choice (CostActivity comes back here).
        findViewById(R.id.addCost).setOnClickListener(new ClickListener(10, new CostTypeController(this)));
    }

    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        // The progress dialog is shown before the shift request is posted.
        lifecycleHelper.showDialog(R.string.per_packing, true);
        StringUtils.post(new SoundQueue(13, this), logTag, "sendGetTaximeterShift");
    }

    @Override
    public final void onServiceCallback(int action) {
        // The three flags are copied into the fragment before its display task is posted, so the
        // task sees the current values. overviewFragment must already exist, which initState
        // ensures.
        if (action == 23) {
            ShiftInfoFragment fragment = overviewFragment;
            boolean includeFares = this.includeFares;
            boolean includeTrips = this.includeTrips;
            boolean includeExpenses = this.includeExpenses;
            fragment.includeFares = includeFares;
            fragment.includeTrips = includeTrips;
            fragment.includeExpenses = includeExpenses;
            StringUtils.post(new SoundQueue(12, fragment), fragment.tag, "showTaximeterShift");
        } else {
            super.onServiceCallback(action);
        }
    }
}
