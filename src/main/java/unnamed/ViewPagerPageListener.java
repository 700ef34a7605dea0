/*
 * Keeps a ViewPager2 in step with a TabLayout: selecting a tab sends the pager to the same index,
 * while unselect and reselect do nothing.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ViewPagerPageListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager2 viewPager;

    public ViewPagerPageListener(ViewPager2 viewPager2) {
        this.viewPager = viewPager2;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab event) {
        // setCurrentItem(int) smooth-scrolls, and tab and page indexes must line up one to one.
        int position = event.getPosition();
        ViewPager2 viewPager2 = this.viewPager;
        Object adapter = viewPager2.getAdapter();
        // Moves the pager to the index of the selected tab.
        viewPager2.setCurrentItem(position);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab event) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab event) {
    }
}
