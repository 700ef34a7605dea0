/*
 * Shows messages in two tabs, outbox and inbox, on a ViewPager2 linked to a TabLayout. initState
 * creates the pager with an empty adapter and attaches the tab mediator. updateAllStates then
 * fills the adapter with the two tab factories and their titles and notifies it. Service callbacks
 * are forwarded to the fragment of the visible page. setUserFilter keeps a user condition in
 * userFilter.
 */
package de.sellanix.Taris.BaseLibrary.Activity;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.BaseFragment;
import unnamed.CallbackDispatcher;
import unnamed.DrawerMenuActivity;
import unnamed.OverviewPagerAdapter;
import unnamed.OverviewTabFragmentFactory;

public class MessageOverviewActivity extends DrawerMenuActivity {
    /**
     * String resource ids of the tab titles, kept parallel to pagerAdapter.fragmentFactories:
     * entry i titles page i.
     */
    public final ArrayList tabTitles = new ArrayList<Integer>(2);
    public OverviewPagerAdapter pagerAdapter;
    public ViewPager2 viewPager;

    public MessageOverviewActivity() {
        super(R.string.messageAction, R.menu.menu_back);
    }

    public final void setUserFilter(long userID) {
        // An id of 0 clears the filter. Any other id, such as 42, gives "UserID = 42 AND".
        userFilter = userID == 0 ? "" : "UserID = " + userID + " AND";
    }

    public String userFilter = "";

    @Override
    public final void initState() {
        super.initState();

        setContentView(R.layout.activity_message_overview);
        
        viewPager = findViewById(R.id.pager);
        // With saving disabled, the pager does not restore its own page state after recreation.
        viewPager.setSaveEnabled(false);
        pagerAdapter = new OverviewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 pager = viewPager;

        // Tabs and pager stay in sync in both directions; the pager must already have its adapter
        // from above.
        new TabLayoutMediator(tabLayout, pager, new CallbackDispatcher(16, this)).attach();
    }

    @Override
    public final void onServiceCallback(int requestID) {
        super.onServiceCallback(requestID);

        var fragmentManager = getSupportFragmentManager();

        var position = viewPager.getCurrentItem();

        // "f" plus the position as a long matches the tag ViewPager2's fragment adapter gives a
        // page whose item id equals its position. The page fragment must be a
        // BaseFragment.
        var fragment = fragmentManager.findFragmentByTag("f" + (long) position);

        // If the current page's fragment does not exist yet, the request result is dropped.
        if (fragment != null) {

            var fragmentListener = (BaseFragment) fragment;

            fragmentListener.onRequestResult(requestID);
        }
    }

    @Override
    public final void updateAllStates() {
        super.updateAllStates();

        // Factories and titles are added in the same order, so page 0 is the outbox and page 1 the
        // inbox. The notify call covers exactly those two positions.
        pagerAdapter.fragmentFactories.add(new OverviewTabFragmentFactory(0));
        tabTitles.add(R.string.messageOutbox);
        pagerAdapter.fragmentFactories.add(new OverviewTabFragmentFactory(1));
        tabTitles.add(R.string.messageInbox);
        pagerAdapter.notifyItemRangeInserted(0, 2);
    }
}
