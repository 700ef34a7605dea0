/*
 * Lists co-drivers in a ListView with an empty-state view. Once the service is ready, it shows a
 * loading dialog and starts a background load. Callback 16 starts another background task, and
 * other callbacks go to the base class.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.widget.ListView;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.ClickListener;
import unnamed.CoDriverAdapter;
import unnamed.CoDriverItem;
import unnamed.CompatHolder;
import unnamed.DrawerMenuActivity;
import unnamed.ItemClickDispatcher;
import unnamed.MultiRoleHolder;
import unnamed.StringUtils;

public class CoDriverOverviewActivity extends DrawerMenuActivity
{
  public final static int NONE=0;
  public CoDriverAdapter adapter;

  public CoDriverOverviewActivity()
  {
    super(R.string.Menu_Title_CoDriver,R.menu.default_menu);
  }

  @Override
  public void initState()
  {
    super.initState();
    setContentView(R.layout.activity_co_driver_overview);
    final ListView codriverListView = findViewById(R.id.codrivergridview);
    // The ListView shows nocodriver in place of the list while the adapter has no items.
    codriverListView.setEmptyView(findViewById(R.id.nocodriver));
    codriverListView.setFocusableInTouchMode(false);
    // Kept in the adapter field as well as set on the list.
    codriverListView.setAdapter(adapter=new CoDriverAdapter(this, R.layout.list_item_codriver, CoDriverItem.class,0));
    codriverListView.setOnItemClickListener(new ItemClickDispatcher(3, this));
    findViewById(R.id.newcodriver).setOnClickListener(new ClickListener(9, this));
  }

  @Override
  public void onServiceCallback(final int contentId) {
    if (contentId == 16)
      StringUtils.runInBackground(new MultiRoleHolder(this,false, 10), logTag,"showCoDrivers");
    else
      super.onServiceCallback(contentId);
  }

  @Override
  public void onServiceReady()
  {
    super.onServiceReady();
    // The dialog is shown on the calling thread before the task is started.
    lifecycleHelper.showDialog(R.string.CoDriver_Loading,true);
    StringUtils.runInBackground(new CompatHolder(3, this),logTag,"sendGetCoDriver");
  }
}
