/*
 * Shows a list of vehicles and passes the user's filter back to the bound service. initState
 * builds the list with a VehicleAdapter, takes an EventSource from the launch intent's
 * "VehiclesJson" extra and hands both to a TokenRequester run through AppUtils.execute.
 * onServiceRequest lets the service decide whether the screen stays open. onDestroy passes
 * filterText and the checkbox state to the service before the base class tears down.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.os.Build;
import android.os.RemoteException;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckBox;

import de.sellanix.Taris.WorkflowLibrary.R;

import java.io.Serializable;

import unnamed.AppUtils;
import unnamed.BaseTitledActivity;
import unnamed.EventSource;
import unnamed.ILocationService;
import unnamed.IntentHelper;
import unnamed.ItemClickListener;
import unnamed.AppLog;
import unnamed.TokenRequester;
import unnamed.VehicleAdapter;
import unnamed.VehicleRecord;

public class VehicleListActivity extends BaseTitledActivity {

    public static final int DEFAULT_SELECTION = 0;

    public String filterText = "";

    public VehicleListActivity() {
        super(R.string.vehicleListTitle);
    }

    @Override
    public final boolean onServiceRequest(Object iService) throws RemoteException {
        // A syncing service (its login holding, as while a login waits for the pick) keeps the
        // screen open (returns true); otherwise the launcher is started and false is returned.
        if (((ILocationService) iService).isSyncing()) {
            return true;
        }

        startLauncher();

        return false;
    }

    @Override
    public final void onDestroy() {
        try {
            // serviceBinder is null when no service is bound, and then nothing is saved. Any
            // exception while saving is only logged, so super.onDestroy still runs.
            if (serviceBinder != null) {
                ((ILocationService) serviceBinder).setFlag(filterText, ((AppCompatCheckBox) findViewById(R.id.checkBoxAlleCheckBox)).isChecked());
            }
        } catch (Exception e) {
            AppLog.error(logTag, "onDestroy", e);
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycleHelper.update();
    }

    @Override
    public final void onServiceCallback(int id) {
    }

    @Override
    public final void initState() {
        super.initState();

        setContentView(R.layout.vehicle_list);

        ListView vehicleList = (ListView) findViewById(R.id.vehicle_list);
        VehicleAdapter vehicleAdapter = new VehicleAdapter(this, R.layout.vehicle_list_item, VehicleRecord.class, 5);


        vehicleList.setEmptyView(findViewById(R.id.vehicle_list_empty));
        vehicleList.setFocusableInTouchMode(false);
        vehicleList.setAdapter(vehicleAdapter);
        vehicleList.setOnItemClickListener(new ItemClickListener(2, this, vehicleAdapter));

        Serializable vehicles;

        // From API 34 the typed IntentHelper lookup is used; older versions read the untyped extra
        // and check its type by hand. Either way vehicles ends up as an EventSource or null, and a
        // missing extra also gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            vehicles = IntentHelper.getSerializableExtra(launchIntent, "VehiclesJson", EventSource.class);
        } else {
            vehicles = launchIntent.getSerializableExtra("VehiclesJson");

            // Extras of another type are ignored
            if (!EventSource.class.isInstance(vehicles)) {
                vehicles = null;
            }
        }

        AppUtils.execute(new TokenRequester(this, (EventSource) vehicles,
                vehicleAdapter,
                16), logTag, "onCreate");
    }

}
