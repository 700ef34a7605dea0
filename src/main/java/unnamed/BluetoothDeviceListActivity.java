/*
 * Abstract Android screen that lists bonded Bluetooth devices and devices found by discovery, for
 * subclasses that supply a title and onDeviceFound. initState builds both lists, looks up the
 * adapter and registers three receivers for discovery finished, device found and bond state
 * changes, then starts a refresh behind the permission flow; onDestroy unregisters them when an
 * adapter was found. Permission requests go through serviceHost, and the work to run is stored on
 * it before any request is made. Binding to the service registers a ServiceCallbackStub under
 * listenerId, and unregisterListener removes it.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class BluetoothDeviceListActivity extends ServiceBoundActivity {
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDiscoveryReceiver bondStateReceiver;
    public ActionBar actionBar;
    public Button scanButton;
    public DeviceListAdapter pairedAdapter;
    public DeviceListAdapter foundAdapter;
    public BluetoothDiscoveryReceiver foundReceiver;
    public BluetoothDiscoveryReceiver discoveryReceiver;
    public HashSet seenAddresses;
    /**
     * Checked together with the adapter's own state in cancelDiscoveryIfRunning.
     */
    public boolean discovering;

    /**
     * Runs remoteTask behind the runtime permissions that discovery needs at this API level:
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN from API 31, fine location for API 29 and 30, none
     * below 29. The task and a PermissionTask with code 5 are stored on the requester before
     * requesting, so both are in place before any request goes out; when requestNextPermission
     * returns true, a PermissionTask with code 3 is started at once through runSafely.
     */
    public final void checkPermissions(RemoteTask remoteTask) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean granted = true;
        PermissionRequester permissionRequester = this.serviceHost;
        if (sdkInt >= Build.VERSION_CODES.S) {
            String[] permissions = {"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"};
            PermissionTask followUp = new PermissionTask(permissionRequester, 5);
            permissionRequester.currentState = remoteTask;
            permissionRequester.pendingFuture = followUp;
            if (sdkInt >= Build.VERSION_CODES.M) {
                permissionRequester.addMissingPermissions(permissions);
                granted = permissionRequester.requestNextPermission();
            }
            if (granted) {
                StringUtils.runSafely(new PermissionTask(permissionRequester, 3), "PermissionManager", "startRunnable");
            }
            return;
        }
        // before Android 10 no runtime permission is needed for discovery
        if (sdkInt < Build.VERSION_CODES.Q) {
            // Here the task runs synchronously on the caller's thread; a failure is logged under
            // logTag and not rethrown.
            try {
                remoteTask.execute();
            } catch (Exception e) {
                AppLog.logException(this.logTag, "checkPermissions", e);
            }
            return;
        }
        // API 29 and 30: only fine location is requested, with the same store-then-request order
        // as the branch above.
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
        PermissionTask followUp = new PermissionTask(permissionRequester, 5);
        permissionRequester.currentState = remoteTask;
        permissionRequester.pendingFuture = followUp;
        if (sdkInt >= Build.VERSION_CODES.M) {
            permissionRequester.addMissingPermissions(permissions);
            granted = permissionRequester.requestNextPermission();
        }
        if (granted) {
            StringUtils.runSafely(new PermissionTask(permissionRequester, 3), "PermissionManager", "startRunnable");
        }
    }

    /**
     * Same request flow as checkPermissions from API 31 up, with the runnable wrapped in a
     * TaskDispatcher4 with code 7; below API 31 no permission is asked here and the runnable goes
     * straight to WirelessStateManager.enableBluetoothThen.
     */
    public final void runWithPermissions(Runnable runnable) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.S) {
            String[] permissions = {"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"};
            TaskDispatcher4 task = new TaskDispatcher4(7, this, runnable);
            PermissionRequester permissionRequester = this.serviceHost;
            PermissionTask followUp = new PermissionTask(permissionRequester, 5);
            permissionRequester.currentState = task;
            permissionRequester.pendingFuture = followUp;
            boolean granted;
            if (sdkInt >= Build.VERSION_CODES.M) {
                permissionRequester.addMissingPermissions(permissions);
                granted = permissionRequester.requestNextPermission();
            } else {
                granted = true;
            }
            if (granted) {
                StringUtils.runSafely(new PermissionTask(permissionRequester, 3), "PermissionManager", "startRunnable");
            }
            return;
        }
        WirelessStateManager.enableBluetoothThen(this, runnable, null);
    }

    /**
     * Needs a non-null bluetoothAdapter. Discovery is cancelled only when this screen's
     * discovering flag is set and the adapter still reports discovery, so a scan not flagged here
     * is left running.
     */
    public final void cancelDiscoveryIfRunning() {
        if (this.discovering && this.bluetoothAdapter.isDiscovering()) {
            this.bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Binder-to-interface step: a binder living in this process yields its local ILocationService
     * object directly, any other binder is wrapped in a MobileServiceProxy that forwards calls
     * over it. A null binder gives null.
     */
    @Override
    public final ILocationService asBinderInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // The descriptor string must match the one the service registers, or queryLocalInterface
        // returns null and even a local service gets proxied.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("de.sellanix.Taris.BaseLibrary.IMobileService");
        if (queryLocalInterface != null && (queryLocalInterface instanceof ILocationService)) {
            return (ILocationService) queryLocalInterface;
        }
        MobileServiceProxy mobileServiceProxy = new MobileServiceProxy();
        mobileServiceProxy.remote = iBinder;
        return mobileServiceProxy;
    }

    /**
     * Shows the pairing toast first, then starts bonding; any exception is logged and swallowed,
     * so the caller gets no failure signal. The outcome arrives as a bond-state broadcast caught
     * by bondStateReceiver.
     */
    public void createBond(DeviceEntry deviceEntry) {
        AppUtils.showToast(R.string.bluetooth_pairing);
        try {
            deviceEntry.device.createBond();
        } catch (Exception e) {
            AppLog.logException("BluetoothDevice", "createBond", e);
        }
    }

    /**
     * Rebuilds the paired list from the adapter's bonded set; an empty set yields an empty list,
     * clearing the view, and skips posting SelectionRunnable with code 3. Each entry carries
     * Short.MIN_VALUE as its second value.
     */
    public final void loadBondedDevices() {
        Set<BluetoothDevice> bondedDevices = this.bluetoothAdapter.getBondedDevices();
        ArrayList list = new ArrayList<>(bondedDevices.size());
        if (!bondedDevices.isEmpty()) {
            StringUtils.post(new SelectionRunnable(this, 3), this.logTag, "getBoundDevices");
            for (BluetoothDevice device : bondedDevices) {
                list.add(new DeviceEntry(device, Short.MIN_VALUE));
            }
        }
        this.pairedAdapter.setItems(list);
    }

    public abstract void onDeviceFound(BluetoothDevice bluetoothDevice);

    @Override
    public final void updateAllStates() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The adapter is null only when initState stopped early, and then no receiver was
        // registered; unregisterReceiver on a receiver that was never registered throws
        // IllegalArgumentException.
        if (this.bluetoothAdapter != null) {
            cancelDiscoveryIfRunning();
            unregisterReceiver(this.foundReceiver);
            unregisterReceiver(this.bondStateReceiver);
            unregisterReceiver(this.discoveryReceiver);
        }
    }

    /**
     * Pairs with unregisterListener: both key the registration by listenerId.
     */
    @Override
    public final void onServiceCallback(Object obj) throws RemoteException {
        ((ILocationService) obj).registerCallback(this.listenerId, this.logTag, new ServiceCallbackStub());
    }

    @Override
    public final void onServiceError(int errorCode, String message) {
        // The device lists take no service events (see ServiceCallbackStub).
    }

    /**
     * Accepts every request.
     */
    @Override
    public final boolean onServiceRequest(Object obj) {
        return true;
    }

    /**
     * Order matters: the early return on a missing adapter leaves the lists, button and receivers
     * unset, which onDestroy relies on, and the receivers are registered before the first refresh
     * so its broadcasts are not missed.
     */
    @Override
    public void initState() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_bluetooth_device_list);
        setSupportActionBar((Toolbar) findViewById(R.id.device_list_toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        this.actionBar = supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setTitle(getTitleResId());
        }
        BluetoothAdapter bluetoothAdapter = WirelessStateManager.getBluetoothAdapter(this);
        this.bluetoothAdapter = bluetoothAdapter;
        if (bluetoothAdapter == null) {
            // No adapter: show the message with SelectionRunnable code 0 as its follow-up and stop
            // setup here.
            this.loadingDialogManager.showStringResource(R.string.bluetooth_not_available, new SelectionRunnable(this, 0));
            return;
        }
        this.seenAddresses = new HashSet(5);
        ListView listView = (ListView) findViewById(R.id.paired_devices);
        DeviceListAdapter pairedListAdapter = new DeviceListAdapter(this, R.layout.device_list_item_paired);
        this.pairedAdapter = pairedListAdapter;
        listView.setAdapter(pairedListAdapter);
        // The shared ItemClickListener gets code 0 for the paired list and code 1 for the found
        // list.
        listView.setOnItemClickListener(new ItemClickListener(this, 0));
        ListView listView2 = (ListView) findViewById(R.id.new_devices);
        DeviceListAdapter foundListAdapter = new DeviceListAdapter(this, R.layout.device_list_item_found);
        this.foundAdapter = foundListAdapter;
        listView2.setAdapter(foundListAdapter);
        listView2.setOnItemClickListener(new ItemClickListener(this, 1));
        Button button = (Button) findViewById(R.id.button_scan);
        this.scanButton = button;
        button.setOnClickListener(new ClickListener(1, this));
        // One receiver class with one code per broadcast: 0 for discovery finished, 1 for device
        // found, 2 for bond state changed.
        BluetoothDiscoveryReceiver finishedReceiver = new BluetoothDiscoveryReceiver(this, 0);
        this.discoveryReceiver = finishedReceiver;
        registerReceiver(finishedReceiver, new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED"));
        BluetoothDiscoveryReceiver deviceFoundReceiver = new BluetoothDiscoveryReceiver(this, 1);
        this.foundReceiver = deviceFoundReceiver;
        registerReceiver(deviceFoundReceiver, new IntentFilter("android.bluetooth.device.action.FOUND"));
        BluetoothDiscoveryReceiver bondChangedReceiver = new BluetoothDiscoveryReceiver(this, 2);
        this.bondStateReceiver = bondChangedReceiver;
        registerReceiver(bondChangedReceiver, new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"));
        // The first refresh runs only once the permission flow lets it through.
        runWithPermissions(new RefreshRunnable(this, 0));
    }

    public abstract int getTitleResId();

    @Override
    public void unregisterListener(Object obj) throws RemoteException {
        ((ILocationService) obj).unregisterCallback(this.listenerId);
    }
}
