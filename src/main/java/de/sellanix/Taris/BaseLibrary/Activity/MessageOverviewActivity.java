package de.sellanix.Taris.BaseLibrary.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.CallbackDispatcher;
import unnamed.DrawerMenuActivity;
import unnamed.Failures;
import unnamed.FragmentRequestListener;
import unnamed.OverviewPagerAdapter;
import unnamed.OverviewTabFragmentFactory;
import unnamed.RecyclerDataObserver;
import unnamed.TabLayoutMediator;
import unnamed.TabSelectionListener;
import unnamed.ViewPagerPageListener;

public class MessageOverviewActivity extends DrawerMenuActivity {
    /**
     * Holds string resource ids, index-aligned with the pager pages: 0 is the outbox and 1 the
     * inbox.
     */
    public final ArrayList tabTitles = new ArrayList<Integer>(2);
    public OverviewPagerAdapter pagerAdapter;
    public ViewPager2 viewPager;

    public MessageOverviewActivity() {
        super(R.string.messageAction, R.menu.menu_back);
    }

    /**
     * 0 clears the filter. Otherwise the clause ends in "AND" so it can prefix further conditions,
     * e.g. 42 gives "UserID = 42 AND".
     */
    public final void setUserFilter(long userID) {
        userFilter = userID == 0 ? "" : "UserID = " + userID + " AND";
    }

    public String userFilter = "";

    @Override
    public final void initState() {
        super.initState();

        setContentView(R.layout.activity_message_overview);
        
        viewPager = findViewById(R.id.pager);
        // The pager neither saves nor restores its own state, so the pages come only from
        // updateAllStates.
        viewPager.setSaveEnabled(false);
        pagerAdapter = new OverviewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 pager = viewPager;

        var mediator = new TabLayoutMediator(
                tabLayout,
                pager,
                new CallbackDispatcher(16, this)
        );

        // The mediator is attached inline. The pager must already have its adapter from above, or
        // the attach stops at the check below.
        if (mediator.attached) {
            Failures.illegalState("TabLayoutMediator is already attached");
            return;
        }

        mediator.adapter = pager.getAdapter();

        if (mediator.adapter == null) {
            Failures.illegalState("TabLayoutMediator attached before ViewPager2 has an adapter");
            return;
        }

        mediator.attached = true;

        // Keep the tabs and the pager in sync in both directions
        var pageListener = new ViewPagerPageListener(tabLayout);
        ((ArrayList) pager.d.b).add(pageListener);

        var tabListener = new TabSelectionListener(pager);
        ArrayList tabListeners = tabLayout.H2;
        if (!tabListeners.contains(tabListener)) {
            tabListeners.add(tabListener);
        }

        // Adapter changes, such as the range insert in updateAllStates, reach the mediator through
        // this observer.
        var observer = new RecyclerDataObserver(2, mediator);
        ((RecyclerView.Adapter) mediator.adapter).registerAdapterDataObserver(observer);

        mediator.populateTabs();

        // Selects the tab of the page currently shown.
        tabLayout.h(pager.getCurrentItem(), 0.0F, true, true, true);
    }

    @Override
    public final void onRequestResult2(int requestID) {
        super.onRequestResult2(requestID);

        var fragmentManager = getSupportFragmentManager();

        var position = viewPager.getCurrentItem();

        // "f" plus the position as a long matches the tag ViewPager2's fragment adapter gives a
        // page whose item id equals its position. The page fragment must implement
        // FragmentRequestListener.
        var fragment = fragmentManager.findFragmentByTag("f" + (long) position);

        if (fragment != null) {

            var fragmentListener = (FragmentRequestListener) fragment;

            fragmentListener.onRequestResult(requestID);
        }
    }

    @Override
    public final void updateAllStates() {
        super.updateAllStates();

        // Factories and titles are appended in pairs and in the same order, so title index and
        // page position stay aligned.
        pagerAdapter.fragmentFactories.add(new OverviewTabFragmentFactory(0));
        tabTitles.add(R.string.messageOutbox);
        pagerAdapter.fragmentFactories.add(new OverviewTabFragmentFactory(1));
        tabTitles.add(R.string.messageInbox);
        pagerAdapter.notifyItemRangeInserted(0, 2);
    }
}
