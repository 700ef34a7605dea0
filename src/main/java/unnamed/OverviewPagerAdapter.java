package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The pages of an overview's pager: one page for each factory, in the order the factories were
 * added.
 */
public final class OverviewPagerAdapter extends FragmentStateAdapter {
    public final ArrayList fragmentFactories = new ArrayList();

    public OverviewPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        return ((OverviewTabFragmentFactory) fragmentFactories.get(position)).create();
    }

    @Override
    public int getItemCount() {
        return fragmentFactories.size();
    }
}
