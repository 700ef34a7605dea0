/*
 * Base activity that adds a side drawer menu, a state text, a duration switcher, a push-to-talk
 * button and a message snackbar on top of JobStatusActivity. setContentView looks up these views,
 * and any of them may be missing from a layout, so each later use checks it for null.
 * onServiceCallback turns numbered service events into refreshes of the state text, the menu, the
 * PTT controls and the snackbar, and passes events it does not handle to the superclass. Clicks
 * from the options menu and from the drawer list both go through onMenuItemSelected, which either
 * switches activity or starts background work, depending on the item id.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import de.sellanix.Taris.BaseLibrary.Activity.MessageOverviewActivity;
import de.sellanix.Taris.BaseLibrary.Activity.SendMessageActivity;
import de.sellanix.Taris.BaseLibrary.Component.PushToTalkFloatingActionButton;
import de.sellanix.Taris.BaseLibrary.Component.StateTextView;
import de.sellanix.Taris.DriverLibrary.Activity.AddLoginNfcActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CoDriverOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.DBVoucherActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PreAssignedJobsActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectReceiptTypeActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.EinsteigerNfcActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterShiftInfoOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.AreaOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.DirRideOrderActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.MapOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.ShiftInfoActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;
import de.sellanix.TarisMobile2.Application.DriverApplication;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class DrawerMenuActivity extends JobStatusActivity implements AdapterView.OnItemClickListener {
    /**
     * Zero means no options menu is inflated; onCreateOptionsMenu then returns homeEnabled.
     */
    public final int menuResId;
    public MenuAdapter menuAdapter;
    public DrawerLayout drawerLayout;
    public StateTextView stateTextView;
    public TextSwitcher durationSwitcher;
    /**
     * Extra PTT views from addPttButton, which event 21 enables again. The list is null until
     * initState runs.
     */
    public ArrayList pttButtons;
    public PushToTalkFloatingActionButton pushToTalkButton;
    /**
     * Set by event 38 and dismissed by event 39.
     */
    public Snackbar snackbar;
    /** The content layout's top view. */
    public View rootView;

    public DrawerMenuActivity(int contentLayoutResId, int menuResId) {
        super(contentLayoutResId);
        this.menuResId = menuResId;
    }

    @Override
    public void initState() {
        super.initState();

        // addPttButton adds to this list, so it must not be called before initState has run.
        this.pttButtons = new ArrayList(40);
    }

    @Override
    public void setContentView(int contentLayoutResId) {
        super.setContentView(contentLayoutResId);
        // rootView is the first child of the content frame, which is the top view of the inflated
        // layout.
        this.rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.stateTextView = findViewById(R.id.stateTextView);
        this.durationSwitcher = findViewById(R.id.durationSwitcher);
        // The factory has to be set before setText is called, and events 21 and 22 rely on it
        // being set.
        if (this.durationSwitcher != null)
            this.durationSwitcher.setFactory(new ActivityViewFactory(this));

        ImageView appIconView = findViewById(R.id.icon);
        if (appIconView != null)
            StringUtils.runInBackground(new AppIconSetter(this, appIconView), this.logTag, "setAppIcon");

        // Drawer list clicks reach onItemClick, which uses the clicked view's id as the menu item
        // id.
        AbsListView menuListView = findViewById(R.id.listView);
        if (menuListView != null) {
            menuListView.setOnItemClickListener(this);

            this.menuAdapter = new MenuAdapter(this, R.layout.justtext_item, MenuEntry.class, 4);
            menuListView.setAdapter(menuAdapter);
        }

        this.pushToTalkButton = findViewById(R.id.ptt_button);
        if (this.pushToTalkButton != null)
            this.pushToTalkButton.setPushToTalkListener(new PttTouchListener(this, -1L, this.getString(R.string.PTT_start_msg)));

        // Root view clicks use DrawerClickListener with 0; the offers snackbar action uses 1.
        if (rootView != null)
            rootView.setOnClickListener(new DrawerClickListener(this, 0));
    }

    /**
     * Does nothing when the layout has no state text view; otherwise the refresh is posted instead
     * of run inline.
     */
    public void refreshStateText() {
        if (this.stateTextView != null)
            StringUtils.post(new IndexedRunnable(28, this.stateTextView), "StateTextView", "RefreshState");
    }

    /**
     * Subclasses may override this; a return value of 0 stops event 38 from showing a snackbar.
     */
    public int getDrawerViewId() {
        return R.id.drawer_layout;
    }

    public void addPttButton(View view) {
        this.pttButtons.add(view);
    }

    @Override
    public void updateAllStates() {
        super.updateAllStates();

        // launchedFromLauncher is set when the activity is being sent to the launcher, and in that
        // case every view refresh here is skipped.
        if (!launchedFromLauncher) {
            if (this.stateTextView != null) {
                stateTextView.setService((ILocationService) this.serviceBinder);
                this.refreshStateText();

                TextView headerText = findViewById(R.id.headerText);
                TextView bodyText = findViewById(R.id.bodyText);
                // Header and body texts are set in the background, and only when both views exist.
                if (headerText != null && bodyText != null)
                    StringUtils.runInBackground(new HeaderTextSetter(this, headerText, bodyText), this.logTag, "setHeaderText");
            }

            if (this.menuAdapter != null)
                StringUtils.runInBackground(new Runner(this, false, 0), this.logTag, "refreshMenuEntries");
        }
    }

    @Override
    public void onServiceCallback(int event) {
        // Event 0 refreshes the state text. Event 46 redraws the menu and also reaches the
        // superclass. Event 21 resets orientation and PTT controls, event 22 shows the service's
        // type value, and events 38 and 39 show and dismiss the snackbar.
        if (event == 0)
            this.refreshStateText();
        else if (event == 46) {
            if (this.menuAdapter != null)
                this.menuAdapter.notifyDataSetChanged();

            super.onServiceCallback(46);
        } else if (event == 21) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

            // The PTT button and the duration switcher are each reset when they exist. The extra
            // PTT views are re-enabled either way.
            if (this.pushToTalkButton != null) {
                this.pushToTalkButton.setEnabled(true);
                this.pushToTalkButton.setPressed(false);
            }
            if (this.durationSwitcher != null)
                this.durationSwitcher.setText("");

            Iterator it = this.pttButtons.iterator();

            while (it.hasNext()) {
                ((View) it.next()).setEnabled(true);
            }
        } else if (event == 22) {
            try {
                if (this.serviceBinder != null) {
                    ILocationService service = (ILocationService) this.serviceBinder;
                    // The value is shown as text. For example, 0 shows "0" and disables an enabled
                    // PTT button, while 5 shows "5" and leaves the button alone. Failures are
                    // logged and not rethrown.
                    long flags = service.getType();
                    if (this.durationSwitcher != null)
                        this.durationSwitcher.setText(String.valueOf(flags));

                    if (flags == 0L && this.pushToTalkButton != null && this.pushToTalkButton.isEnabled()) {
                        this.pushToTalkButton.setEnabled(false);
                    }
                }
            } catch (Exception ex) {
                AppLog.logError(this.logTag, "RefreshDurationText", ex);
            }
        } else if (event == 38) {
            try {
                // Without a bound service, or with a drawer view id of 0, no snackbar is shown.
                if (this.serviceBinder != null && this.getDrawerViewId() != 0) {
                    ILocationService locationService = (ILocationService) this.serviceBinder;
                    // The snackbar is attached to the drawer view and shows the service's last
                    // message (who a voice message is from). It stays until event 39 dismisses it.
                    this.snackbar = Snackbar.make(this.findViewById(this.getDrawerViewId()), locationService.getLastMessage(), Snackbar.LENGTH_INDEFINITE);
                    // The casts assume the snackbar view's first child is its
                    // SnackbarContentLayout, which holds both the message view and the action
                    // view.
                    this.snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this.taxiContext.context, R.color.PullColor)));
                    int messageColor = ContextCompat.getColor(this.taxiContext.context, R.color.SnackbarText);
                    ((SnackbarContentLayout) ((ViewGroup) this.snackbar.getView()).getChildAt(0)).getMessageView().setTextColor(messageColor);

                    String actionText = this.taxiContext.context.getString(R.string.ActivityOffers, new Object[0]);
                    DrawerClickListener offersListener = new DrawerClickListener(this, 1);
                    // With an empty action label the button is hidden. A click runs the listener,
                    // then dismisses the snackbar.
                    this.snackbar.setAction(actionText, offersListener);

                    int actionColor = ContextCompat.getColor(this.taxiContext.context, R.color.OffersColor);
                    ((SnackbarContentLayout) ((ViewGroup) this.snackbar.getView()).getChildAt(0)).getActionView().setTextColor(actionColor);
                    this.snackbar.show();
                }
            } catch (Exception ex) {
                AppLog.logError(this.logTag, "ShowSnackbar", ex);
            }
        } else if (event == 39) {
            if (this.snackbar != null)
                snackbar.dismiss();
        } else {
            super.onServiceCallback(event);
        }
    }

    /**
     * Below SDK 33, a true result stops onBackPressed from running the default back action. The
     * result is true only when the drawer at Gravity.END is open. In that case it is also closed.
     */
    @Override
    public boolean isBackBlocked() {
        boolean something = false;
        if (this.drawerLayout != null) {
            // 8388613 is Gravity.END, the side of the menu drawer
            if (this.drawerLayout.isDrawerOpen(8388613)) {
                something = true;
                this.drawerLayout.closeDrawer(8388613, true);
            }
        }

        return something;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // With no menu resource, nothing is inflated and homeEnabled decides whether a menu is
        // shown.
        if (this.menuResId == 0) {
            return this.homeEnabled;
        } else {
            this.getMenuInflater().inflate(this.menuResId, menu);
            return true;
        }
    }

    @Override
    public void onMenuItemSelected(int itemId) {
        // app supplies the log tag for the background tasks and the enabled flag that the drawer
        // toggle checks.
        DriverApplication app = AppContext.app;
        if (itemId == 0)
            this.switchActivity(StateOverviewActivity.class);
        else if (itemId == 3)
            this.switchActivity(DirRideOrderActivity.class);
        else if (itemId == 4)
            this.switchActivity(AreaOverviewActivity.class);
        else if (itemId == 5)
            this.switchActivity(MapOverviewActivity.class);
        else if (itemId == 6)
            StringUtils.runInBackground(new ActivityTask(this, 0), app.className, "startBreak");
        else if (itemId == 7)
            this.switchActivity(CoDriverOverviewActivity.class);
        else if (itemId == 8)
            this.switchActivity(ShiftInfoActivity.class);
        else if (itemId == 9)
            this.switchActivity(TaximeterShiftInfoOverviewActivity.class);
        else if (itemId == 10)
            this.switchActivity(MessageOverviewActivity.class);
        else if (itemId == 1)
            this.switchActivity(SendMessageActivity.class);
        else if (itemId == 30)
            StringUtils.runInBackground(new TaskRunner(0, app, this), app.className, "PackagePriceTrip");
        else if (itemId == 11) {
            try {
                ILocationService service = (ILocationService) this.serviceBinder;
                // Receipt selection opens only when the service is bound and has receipt text for
                // 0 or 2. Otherwise a toast appears and the activity stays.
                boolean printerAvailable = service != null && (service.hasReceiptText(0) || service.hasReceiptText(2));

                if (!printerAvailable) {
                    AppUtils.showToast(R.string.missing_printer_a);
                    return;
                }

                this.switchActivity(SelectReceiptTypeActivity.class);
            } catch (Exception ex) {
                AppLog.logError(app.className, "printLastReceipt", ex);
            }
        } else if (itemId == 15)
            this.switchActivity(AddLoginNfcActivity.class);
        else if (itemId == 12)
            this.switchActivity(EinsteigerNfcActivity.class);
        else if (itemId == 26)
            this.switchActivity(DBVoucherActivity.class);
        else if (itemId == 29)
            this.switchActivity(PreAssignedJobsActivity.class);
        else if (itemId == 18)
            this.switchActivity(JobPoolActivity.class);
        else if (itemId == 2) {
            try {
                ILocationService service = (ILocationService) this.serviceBinder;
                // clearSession runs even when no service is bound; in that case only the drawer
                // entries are cleared.
                if (service != null)
                    service.sendNewEinsteiger("");

                this.clearSession();
            } catch (Exception ex) {
                AppLog.logError(app.className, "onMenuItemClicked", ex);
            }
        } else if (itemId == 28)
            this.loadingDialogManager.showConfirm(R.string.loading_update, new ActivityTask(this, 1), null);
        else if (itemId == R.id.NotReleased) {
            // The drawer toggles only while app.enabled is true: it closes when open and opens
            // when closed.
            if (app.enabled && this.drawerLayout != null) {
                if (this.drawerLayout.isDrawerOpen(8388613)) {
                    this.drawerLayout.closeDrawer(8388613, true);
                } else {
                    this.drawerLayout.openDrawer(8388613);
                }
            }
        } else if (itemId == 24)
            this.loadingDialogManager.showConfirm(R.string.confirm_exit, new ConfirmCallback(this, 1), null);
        else if (itemId == 21)
            AppUtils.showToast(R.string.not_released);
    }

    /**
     * Ends the driver's session: the drawer entries are dropped, so the next login builds them
     * anew, and the service runs its logout (its steps' screens, then the server is told); the
     * screens leave on its StartLogout and LogoutFinished, and the home screen opens the login.
     */
    public void clearSession() {
        // Lock on the same list so that the clear does not interleave with other code that
        // synchronizes on it.
        synchronized (AppContext.app.items) {
            AppContext.app.items.clear();
        }
        // The binder is captured now, so the background logout uses the service bound at this
        // moment.
        ILocationService service = (ILocationService) this.serviceBinder;
        StringUtils.runInBackground(() -> {
            if (service != null)
                service.logout();
        }, this.logTag, "logout");
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position and id arguments are ignored, so each drawer row must carry its menu item
        // id as its view id.
        this.onMenuItemSelected(view.getId());
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // All drawers close, but the key still goes to the superclass, so back is not consumed
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.drawerLayout != null)
            this.drawerLayout.closeDrawers();

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Closed without animation so the activity resumes showing its content and not the menu.
        if (this.drawerLayout != null)
            this.drawerLayout.closeDrawer(8388613, false);

        super.onResume();
    }

    @Override
    public void switchBreakState() {
        super.switchBreakState();

        // Redraws the menu list after the superclass switches the break state.
        if (this.menuAdapter != null)
            this.menuAdapter.notifyDataSetChanged();
    }
}
