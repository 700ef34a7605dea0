/*
 * Runs a BLE GATT peripheral: subclasses supply the GATT callback and build the service, while
 * this base opens the server, advertises, tracks connected clients and passes events on to
 * listeners. Init must run before Start. Start opens the server, calls InitServer and then starts
 * advertising; Stop removes the service, closes the server and stops advertising. Subclass
 * callbacks hand connection changes to onConnectionStateChangeHandler, which applies the optional
 * filter, updates the client list under that list's own lock and notifies listeners. Subclasses
 * raise read and data events through the Rise methods.
 */
package com.gardaria.protocols.Bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.content.Context;
import android.os.ParcelUuid;
import android.util.Log;

import com.gardaria.protocols.Utils.IComparator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.StringConcat;

public abstract class BleServerBase {
    /**
     * Wraps one connected central, so the same object is handed to listeners for the whole
     * connection and removed on disconnect.
     */
    public class BluetoothDeviceClient extends BluetoothDevicePaired {
        /**
         * Starts at -1; neither class in this document assigns it.
         */
        public int MTU = -1;
        boolean MessageRx1 = false;

        public BluetoothDeviceClient(BluetoothDevice dev) {
            Device = dev;
        }
    }

    public interface IBleServerClientConnectionFilter {
        boolean ClientConnectionAllow(BluetoothDevice btd);
    }

    public interface IBleServerListener {
        void OnBleClientConnectionStatusChanged(BluetoothDeviceClient btd, boolean fConnected);

        void OnBleClientRead(BluetoothDeviceClient btd);

        void OnBleClientDataRx(BluetoothDeviceClient btd, byte[] aData);
    }

    /**
     * Standard Client Characteristic Configuration Descriptor UUID (0x2902), which centrals write
     * to turn notifications or indications on.
     */
    public static final UUID GATT_NOTIFICATION_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    protected Context _cntx;
    protected BluetoothManager _btManager;
    protected BluetoothManagerGardaria _btmDgtx;
    IComparator _com;

    IBleServerClientConnectionFilter _cbkFilter;

    /**
     * Server-wide default payload size, adjustable through MTUSetDefault; it is separate from each
     * client's MTU field.
     */
    protected int _mtuDefault = 20;
    protected String TAG = "BLESRV";
    protected BluetoothGattServer _mgattServer;
    private boolean _includeName;
    private boolean _includeServiceUUid;
    protected List<IBleServerListener> _list = new ArrayList<>();
    /**
     * Connected clients, guarded by synchronizing on the list itself; ConnectedDevicesGet hands
     * out this live list.
     */
    protected List<BluetoothDeviceClient> _devs = new ArrayList<>();
    protected UUID _uuidService;

    /**
     * Set by the subclass in InitServer and removed from the server in Stop.
     */
    protected BluetoothGattService _serv = null;

    public BleServerBase() {
        _com = BluetoothDevicePaired.ComparatorByMacGet();
    }

    private void DisconnectDevice(BluetoothDevice device) {
        _mgattServer.cancelConnection(device);
    }

    /**
     * When service UUIDs are advertised, fIncludeName is ignored and the name depends only on its
     * length. Otherwise only fIncludeName decides whether the name is sent. Tx power is always
     * left out.
     */
    public AdvertiseData AdvertiserDataBuild(boolean fIncludeName, boolean fIncludeServiceUUids, UUID uuidService) {
        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        dataBuilder.setIncludeTxPowerLevel(false);
        if (fIncludeServiceUUids) {
            dataBuilder.addServiceUuid(new ParcelUuid(uuidService));
            // A 128-bit service UUID takes most of the small legacy advertising payload, so the
            // name is added only when it is 8 characters or fewer. A 12-character name is dropped
            // and only the UUID is advertised.
            if (BluetoothManagerGardaria.BluetoothNameGet().length() <= 8) {
                dataBuilder.setIncludeDeviceName(true);
            }
        } else {
            dataBuilder.setIncludeDeviceName(fIncludeName);
        }

        return dataBuilder.build();
    }

    /**
     * Each of the three Rise methods calls every listener in turn. An exception from one listener
     * is logged and does not stop the remaining listeners from being called.
     */
    public void BleClientConnectionStatusChangedRise(BluetoothDeviceClient btd, boolean fConnected) {
        for (IBleServerListener lst : _list) {
            try {
                lst.OnBleClientConnectionStatusChanged(btd, fConnected);
            } catch (Exception ex) {
                Log.e(TAG, "BleClientConnectionStatusChangedRise: handling exception", ex);
            }
        }
    }

    public void BleClientDataRxRise(BluetoothDeviceClient btd, byte[] aData) {
        for (IBleServerListener lst : _list) {
            try {
                lst.OnBleClientDataRx(btd, aData);
            } catch (Exception ex) {
                Log.e(TAG, "BleClientDataRxRise: handling exception", ex);
            }
        }
    }

    public void BleClientReadRise(BluetoothDeviceClient btd) {
        for (IBleServerListener lst : _list) {
            try {
                lst.OnBleClientRead(btd);
            } catch (Exception ex) {
                Log.e(TAG, "BleClientRise: handling exception", ex);
            }
        }
    }

    public void BleServerListenerAdd(IBleServerListener iSrv) {
        _list.add(iSrv);
    }

    public void BleServerListenerRemove(IBleServerListener iSrv) {
        _list.remove(iSrv);
    }

    public void ClientConnectionFilterSet(IBleServerClientConnectionFilter iFilter) {
        _cbkFilter = iFilter;
    }

    /**
     * Matches by BluetoothDevice.equals, not by the MAC comparator held in _com. Returns null for
     * a device that is not in the connected list, for example one refused by the filter.
     */
    public BluetoothDeviceClient ClientGet(BluetoothDevice dev) {
        synchronized (_devs) {
            for (BluetoothDeviceClient btd : _devs) {
                if (btd.Device.equals(dev))
                    return btd;
            }
        }
        return null;
    }

    public List<BluetoothDeviceClient> ConnectedDevicesGet() {
        return _devs;
    }

    abstract public BluetoothGattServerCallback GattCallbackGet();

    /**
     * Only fully bonded devices pass. A device that is still bonding, or not bonded at all, is
     * disconnected as soon as it connects.
     */
    public static IBleServerClientConnectionFilter PairedDeviceFilterGet() {
        return new IBleServerClientConnectionFilter() {
            @Override
            public boolean ClientConnectionAllow(BluetoothDevice btd) {
                return btd.getBondState() == BluetoothDevice.BOND_BONDED;
            }
        };
    }

    /**
     * Known profile states map to readable words. Any other value yields text built by
     * StringConcat from the number and an "Unknown State" label.
     */
    public static String getStateDescription(int state) {
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED:
                return "Disconnected";
            case BluetoothProfile.STATE_CONNECTING:
                return "Connecting";
            case BluetoothProfile.STATE_CONNECTED:
                return "Connected";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "Disconnecting";
            default:
                return StringConcat.joinNumber(state, "Unknown State ");
        }
    }

    /**
     * Only GATT_SUCCESS has a name. Every other status falls back to the numeric "Unknown Status"
     * text.
     */
    public static String getStatusDescription(int status) {
        switch (status) {
            case BluetoothGatt.GATT_SUCCESS:
                return "SUCCESS";
            default:
                return StringConcat.joinNumber(status, "Unknown Status ");
        }
    }

    /**
     * Stores settings and system services for Start. It opens nothing, so no server or advertising
     * exists until Start is called.
     */
    public void Init(Context cntx, UUID uuidService, boolean fIncludeName, boolean fIncludeServiceUUIDs) {
        _includeName = fIncludeName;
        _includeServiceUUid = fIncludeServiceUUIDs;
        _cntx = cntx;
        _btManager = (BluetoothManager) _cntx.getSystemService(Context.BLUETOOTH_SERVICE);
        _uuidService = uuidService;
        _btmDgtx = new BluetoothManagerGardaria(cntx);
    }

    public abstract void InitServer();

    public void MTUSetDefault(int defaultMTU) {
        _mtuDefault = defaultMTU;
    }

    /**
     * Call sequence: the filter is checked first, the client list is updated, then listeners are
     * notified outside the lock.
     */
    public void onConnectionStateChangeHandler(BluetoothDevice device, int status, int newState) {
        Log.i(TAG, "[" + device.getAddress() + "] " + getStatusDescription(status) + " - " + getStateDescription(newState));
        BluetoothDeviceClient btdc = null;

        // The filter is consulted only on connect. A refused device is cancelled before it reaches
        // _devs, and listeners never hear of it.
        if ((newState == BluetoothGatt.STATE_CONNECTED) && (_cbkFilter != null)) {
            if (!_cbkFilter.ClientConnectionAllow(device)) {
                _mgattServer.cancelConnection(device);
                Log.i(TAG, "Device Connection Refused: [" + device.getAddress() + "]");
                return;
            }
        }

        synchronized (_devs) {
            // A repeated STATE_CONNECTED for an already-tracked device reuses the existing client,
            // so its MTU survives and no duplicate entry is created.
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                boolean fFound = false;
                for (BluetoothDeviceClient btd : _devs) {
                    if (btd.Device.equals(device)) {
                        btdc = btd;
                        fFound = true;
                        break;
                    }
                }
                if (!fFound) {
                    btdc = new BluetoothDeviceClient(device);
                    _devs.add(btdc);
                }
            } else {
                for (BluetoothDeviceClient btd : _devs) {
                    if (btd.Device.equals(device)) {
                        btdc = btd;
                        _devs.remove(btd);
                        break;
                    }
                }

            }
        }

        if (newState == BluetoothGatt.STATE_CONNECTED) {
            // Calls connect with autoConnect true on the server for the newly connected device.
            _mgattServer.connect(device, true);
        }

        // A state change for an untracked device, such as a disconnect that was never recorded,
        // still gets a fresh wrapper, so listeners never receive null here.
        if (null == btdc)
            btdc = new BluetoothDeviceClient(device);

        BleClientConnectionStatusChangedRise(btdc, newState == BluetoothGatt.STATE_CONNECTED);
    }

    public void SetTag(String tag) {
        TAG = tag;
    }

    /**
     * Does nothing if a server is already open. InitServer runs after openGattServer because it
     * adds its service to _mgattServer, and advertising starts last so centrals find the service
     * ready.
     */
    public void Start() {
        if (_mgattServer != null)
            return;
        _mgattServer = _btManager.openGattServer(_cntx, GattCallbackGet());
        InitServer();
        _btmDgtx.AdvertisingStart(AdvertiserDataBuild(_includeName, _includeServiceUUid, _uuidService));
    }

    public void Start(AdvertiseSettings settings) {
        if (_mgattServer != null)
            return;
        _mgattServer = _btManager.openGattServer(_cntx, GattCallbackGet());
        InitServer();
        _btmDgtx.AdvertisingStart(AdvertiserDataBuild(_includeName, _includeServiceUUid, _uuidService), settings);
    }

    /**
     * Advertises advData exactly as given, so Init's name and UUID flags are not used by this
     * overload.
     */
    public void Start(AdvertiseSettings settings, AdvertiseData advData) {
        if (_mgattServer != null)
            return;
        _mgattServer = _btManager.openGattServer(_cntx, GattCallbackGet());
        InitServer();
        _btmDgtx.AdvertisingStart(advData, settings);
    }

    public void Stop() {
        if (null != _mgattServer) {
            _mgattServer.removeService(_serv);
            _mgattServer.close();
        }
        // Clearing the field lets a later Start reopen the server. Advertising is stopped even if
        // no server was open.
        _mgattServer = null;
        _btmDgtx.AdvertisingStop();
    }

}
