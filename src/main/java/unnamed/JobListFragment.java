/*
 * Shows a caller-supplied list of jobs through JobListAdapter, with an empty view when there are
 * none. If showContextMenu is set, a long press opens a context menu for each job with a nonzero
 * jobDetailId, and choosing an entry starts DirRideOrderActivity with that id. setupViews creates
 * adapter, so it has to run before either context-menu callback. Item clicks are handed to an
 * ItemClickDispatcher built with 8 and this fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.sellanix.Taris.WorkflowLibrary.Activity.DirRideOrderActivity;

import java.util.ArrayList;

/**
 * Displays a list of jobs; the context menu opens a job in {@link DirRideOrderActivity}
 */
public final class JobListFragment extends BaseFragment {
    /**
     * {@link #adapter} data source
     */
    public final ArrayList items;
    /**
     * Read only in setupViews; when false, the list is never registered for a context menu.
     */
    public final boolean showContextMenu;
    /**
     * Null until setupViews runs.
     */
    public JobListAdapter adapter;

    public JobListFragment(final ArrayList items, final boolean showContextMenu) {
        this.items = items;
        this.showContextMenu = showContextMenu;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_orders;
    }

    @Override
    public int getTitleId() {
        return R.string.title_menu_orders;
    }

    @Override
    public void setupViews(final View view) {
        ListView listView = view.findViewById(R.id.orderList);
        listView.setEmptyView(view.findViewById(R.id.noOrders));
        listView.setFocusableInTouchMode(false);
        // hostListener acts as the Context here and for the Intent in startJobDetail.
        adapter = new JobListAdapter(hostListener, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickDispatcher(8, this));
        if (showContextMenu)
            registerForContextMenu(listView);
    }

    /**
     * Does nothing for a null event or a jobDetailId of 0; otherwise it starts c with that id,
     * GetJobFromServer set to true, and the returnJourney flag.
     */
    public void startJobDetail(Class c, TaximeterEvent event, boolean returnJourney) {
        if (event != null && event.jobDetailId != 0) {
            Intent intent = new Intent(hostListener, c);
            intent.putExtra("JobDetailID", event.jobDetailId);
            intent.putExtra("GetJobFromServer", true);
            intent.putExtra("ReturnJourney", returnJourney);
            startActivity(intent);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        TaximeterEvent item = (TaximeterEvent) adapter.getItem(info.position);
        // Jobs without a detail id get no menu items and no header.
        if (item != null && item.jobDetailId != 0) {
            hostListener.getMenuInflater().inflate(R.menu.orderlist, menu);
            menu.setHeaderTitle(getString(R.string.orderid_label, item.jobDetailId));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (info != null) {
            TaximeterEvent taximeterEvent = (TaximeterEvent) adapter.getItem(info.position);
            // Every menu item opens the job; only menuItem_ReturnJourney sets returnJourney to
            // true.
            boolean returnJourney = item.getItemId() == R.id.menuItem_ReturnJourney;
            startJobDetail(DirRideOrderActivity.class, taximeterEvent, returnJourney);
        }
        // Reports the selection as handled even when info is null and nothing was started.
        return true;
    }
}
