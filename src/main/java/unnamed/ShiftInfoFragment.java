package unnamed;

import android.view.View;
import android.widget.TextView;

import de.sellanix.Taris.TaximeterLibrary.R;

/**
 * The shift overview's content: the text of the taximeter shift the service built from the
 * server's answer.
 */
public final class ShiftInfoFragment extends BaseFragment {
    public boolean includeFares;
    public boolean includeTrips;
    public boolean includeExpenses;
    public TextView shiftText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shift_info;
    }

    @Override
    public int getTitleId() {
        return R.string.ttl_overview;
    }

    @Override
    public void setupViews(View view) {
        this.shiftText = view.findViewById(R.id.shiftInfoText);
    }
}
