/*
 * Wraps the device's default Bluetooth adapter for classic and LE discovery, pairing, GATT service
 * probing, LE advertising and runtime permission checks. Classic results arrive through a
 * broadcast receiver registered in the constructor, and LE results arrive through a scan callback.
 * Both merge devices by address into the shared `_lastScan` list, which is locked on itself, and
 * forward each hit to the single listener. DiscoveryStop, called directly or by the discovery
 * timer, reports the collected list when a run ends. Pairing coordinates with broadcasts through
 * two ManualResetEvents. Dispose must be called to unregister the receiver and disable the timer.
 */
package com.gardaria.protocols.Bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import com.gardaria.android.libcomtax2.protocol.ComTax2ProtocolManager2;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.protocols.ComTax5.AitpTaxService.AitpTaxServiceManager;
import com.gardaria.protocols.DataSource.BleDataSource;
import com.gardaria.protocols.DataSource.BleDataSourceBase;
import com.gardaria.protocols.DataSource.BleSmartHubDataSource;
import com.gardaria.protocols.DataSource.BleTaxDataSource;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.Permissions;
import com.gardaria.protocols.Utils.TimerEx;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The missing-permission lint check is switched off for the whole class, so callers must obtain
 * the Bluetooth and location permissions (see CheckPermissions) before calling scanning, pairing
 * or advertising methods.
 */
@SuppressLint("MissingPermission")
public class BluetoothManagerGardaria implements IDisposable
{

    /*******************************************************************************************************************************************************

     * CONSTRUCTOR AND DESTROY

     ******************************************************************************************************************************************************/

    // ===================================================================================================================================================
    public BluetoothManagerGardaria(Context ctx)
    {
        // The timer bounds a discovery run: DiscoveryStart arms it with the maximum duration, and
        // its tick ends the run through DiscoveryStop.
        _tmrDisc = new TimerEx();

        _tmrDisc.TickListenerAdd(new TimerEx.ITimerExTick()
        {
            /*region Implementation of ITimerExTick*/

            @Override
            public void OnTimerTick(Object state)
            {
                // Runs on the timer's tick. DiscoveryStop does nothing when no scan is active, so
                // a tick arriving after a manual stop is harmless.
                DiscoveryStop();
            }

            /*endregion*/
        });

        _ctx = ctx;
        // Every adapter operation of the instance goes through this adapter, which is captured
        // once here.
        _bta = BluetoothAdapter.getDefaultAdapter();

        // Besides holding results, this list is the monitor for every synchronized block in the
        // class; it is only assigned here.
        _lastScan = new ArrayList<>();

        /*region BREG*/
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Bond-state changes share the discovery receiver so that DevicePairSync(BluetoothDevice)
        // can be released and the listener informed.
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        ctx.registerReceiver(receiver, filter); // Don't forget to unregister during onDestroy
        /*endregion*/

        /*region PREG*/

        _pairFil = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);

        /*endregion*/
    }

    /*endregion*/

    //
    // ===================================================================================================================================================
    public void Dispose()
    {
        // Disabling the timer first keeps a pending tick from calling DiscoveryStop during
        // teardown. An active scan is not stopped here.
        _tmrDisc.Disable();
        // Android throws IllegalArgumentException when a receiver that is not registered is
        // unregistered, so Dispose should run once per instance.
        _ctx.unregisterReceiver(receiver);
    }

    /*endregion*/

    /*******************************************************************************************************************************************************

     * PROPRIETIES

     ******************************************************************************************************************************************************/

    // ===================================================================================================================================================

    Context _ctx;

    /**
     * Scan mode: 0 idle, 1 classic discovery, 2 LE scan. DiscoveryStart sets it and DiscoveryStop
     * resets it. It decides which stop call to make and blocks overlapping runs.
     */
    int _scanning = 0;
    BluetoothAdapter _bta;
    /**
     * Devices seen in the current or most recent run, at most one entry per address.
     * DiscoveryStart clears it, and the receiver and the LE callback append to it.
     */
    List<BluetoothDeviceDiscovered> _lastScan;
    /**
     * Exposes the adapter so that callers can use operations this class does not wrap.
     */
    public BluetoothAdapter BluetoothAdapterGet()
    {
        return _bta;
    }

    /*endregion*/

    /*******************************************************************************************************************************************************

     * BroadcastReceiver

     ******************************************************************************************************************************************************/

    // ===================================================================================================================================================
    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        // Handles the two actions registered in the constructor: classic discovery hits and
        // bond-state changes.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action))
            {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                Log.d("BTMNG", "Discovered: " + (device.getName() == null ? "null" : device.getName()) + " [" + device.getAddress() + "]");

                BluetoothDeviceDiscovered dev = new BluetoothDeviceDiscovered();
                dev.Device = device;
                // RSSI comes from the optional extra, with Short.MIN_VALUE when the broadcast
                // carries none.
                dev.Rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);

                boolean nDevice = true;

                // Only the first sighting of an address is stored. Unlike the LE path, a later
                // sighting does not update the stored RSSI.
                synchronized (_lastScan)
                {

                    for (BluetoothDeviceDiscovered bdp : _lastScan)
                        if (dev.Device.getAddress().equals(bdp.Device.getAddress()))
                        {
                            nDevice = false;
                            break;
                        }

                    if (nDevice)
                        _lastScan.add(dev); // One time

                }

                // The listener is called for every broadcast, repeats included, with the freshly
                // built object rather than the stored one. The scan record is null because classic
                // discovery provides none. Listener exceptions are logged so that they do not
                // escape the receiver.
                if (_btdl != null)
                    try
                    {
                        _btdl.OnDeviceDiscovered(dev, null);
                    }
                    catch (Exception ex)
                    {

                        Log.e("BTMNG", "Error Handling OnDeviceDiscovered: " + ex.getMessage());
                    }

            }
            else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
            {
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);

                // `_mre` starts set, so this fires only while DevicePairSync(BluetoothDevice) is
                // waiting. It also needs the broadcast's address to match the device stored in Tag
                // and the state to be final: bonded, or none after a failure. BOND_BONDING is
                // ignored, so the waiter wakes only on an outcome.
                if (!_mre.get() && _mre.Tag != null && ((BluetoothDevice)_mre.Tag).getAddress().equals(device.getAddress())
                        && (state == BluetoothDevice.BOND_BONDED || state == BluetoothDevice.BOND_NONE))
                    _mre.set();

                // Notify the bond state change
                if (_btdl != null)
                    try
                    {
                        // The listener sees every bond change for any device, including the
                        // intermediate bonding state.
                        _btdl.OnPairingDeviceStatusChanged(device, state);
                    }
                    catch (Exception ex)
                    {
                        Log.e("BTMNG", "Error Handling OnDeviceDiscovered: " + ex.getMessage());
                    }
            }
        }
    };

    /*endregion*/
    private static final String TAG = "BTMDGTX";
    /**
     * Receives LE scan results while `_scanning` is 2. Unlike the classic path, it merges repeat
     * sightings into the stored entry.
     */
    ScanCallback _cbkScanLe = new ScanCallback()
    {
        @Override
        public void onScanResult(int callbackType, ScanResult result)
        {
            super.onScanResult(callbackType, result);

            BluetoothDevice device = result.getDevice();
            ScanRecord sr = result.getScanRecord();

            StringBuilder sb = new StringBuilder(" Discovered[");

            try
            {
                // Log formatting is wrapped on its own, so a failure while building the message
                // only prints a stack trace.
                sb.append(callbackType).append("]: ").append((device.getName() == null ? "null" : device.getName())).append(" [").append(device.getAddress()).append("] Rssi: ").append(result.getRssi()).append(" Adv: ")
                        .append(SerializeData.ToHexString(sr.getBytes()));

                Log.d("BTMNG", sb.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            BluetoothDeviceDiscovered dev = null;

            boolean nDevice = true;

            // The stored entry for the address is reused when present. A new entry is built
            // otherwise, but it is added only after the merge below so that it enters the list
            // complete.
            synchronized (_lastScan)
            {
                for (BluetoothDeviceDiscovered bdp : _lastScan)
                    if (device.getAddress().equals(bdp.Device.getAddress()))
                    {
                        dev = bdp;
                        nDevice = false;
                        break;
                    }

                if (dev == null)
                {
                    dev = new BluetoothDeviceDiscovered();
                    dev.Device = device;
                }

                // RSSI is overwritten on every result, so the stored value is always the latest
                // reading.
                dev.Rssi = result.getRssi();

                // check advertisement services uuid
                if (sr.getServiceUuids() != null)
                    for (ParcelUuid uuid_service : sr.getServiceUuids())
                    {
                        UUID uuid = uuid_service.getUuid();

                        boolean found = false;

                        // Each advertised service UUID is kept once. UUIDs from different packets
                        // accumulate, which is what LastScansionResultGet(UUID) filters on.
                        for (int i = 0; i < dev.AdvUUids.size(); i++)
                            if (dev.AdvUUids.get(i).equals(uuid))
                            {
                                found = true;
                                break;
                            }

                        if (!found)
                            dev.AdvUUids.add(uuid);
                    }

                // check advertisement bytes content
                boolean advOne = true;
                // Records are compared by their raw bytes through Utilities.Equal, so each
                // distinct payload is kept once. For example, a device alternating two payloads
                // ends up with two records however many packets arrive.
                for (int i = 0; i < dev.AdvRecords.size(); i++)
                    if (Utilities.Equal(dev.AdvRecords.get(i).getBytes(), sr.getBytes()))
                    {
                        advOne = false;
                        break;
                    }

                if (advOne)
                    dev.AdvRecords.add(sr);

                if (device.getName() != null && device.getName().startsWith("DGTX_MDT"))
                {
                    String myRec = sr.toString();
                }

                if (nDevice)
                    _lastScan.add(dev); // One time
            }

            // The listener is called outside the lock. It receives the shared entry that is also
            // in `_lastScan`, together with the record from this packet.
            if (_btdl != null)
                try
                {
                    _btdl.OnDeviceDiscovered(dev, sr);
                }
                catch (Exception ex)
                {
                    Log.e("BTMNG", "Error Handling OnDeviceDiscovered: " + ex.getMessage());
                }
        }
    };

    /*region Listener*/

    // ===================================================================================================================================================
    private IBluetoothDiscoveredListener _btdl = null;

    /**
     * There is a single listener slot: a new listener replaces the previous one, and null turns
     * notifications off.
     */
    public void BluetoothDiscoveredListenerSet(IBluetoothDiscoveredListener btdl)
    {
        _btdl = btdl;
    }

    /*endregion*/

    /*******************************************************************************************************************************************************

     * PAIRING

     ******************************************************************************************************************************************************/

    // ===================================================================================================================================================
    ManualResetEvent _mrePair = new ManualResetEvent(false);

    /**
     * Asynchronous PIN pairing, only for a non-null device with no bond. The receiver is
     * registered, the PIN is stored in Tag and the event is reset before createBond, so that the
     * pairing-request broadcast cannot be missed and the waiter cannot return early. The method
     * returns createBond's result; otherwise it returns false without registering anything.
     */
    public boolean DevicePair(Context ctx, BluetoothDevice device, String pin)
    {
        if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE)
        {
            ctx.registerReceiver(_paiRec, _pairFil);
            
            _mrePair.Tag = pin;
            _mrePair.reset();

            // The background wait unregisters the receiver once the request is handled or after 60
            // s. It starts before createBond, so the receiver stays registered up to the timeout
            // even when createBond returns false.
            UtilitiesAndroid.ThreadRun(() -> awaitPairing(ctx));
            return device.createBond();
        }

        return false;
    }

    // ===================================================================================================================================================
    public boolean DevicePairSync(Context ctx, BluetoothDevice device, String pin)
    {
        // Blocking PIN pairing that waits up to 60000 ms on the calling thread. It returns true
        // only when a pairing request arrived and setPairingConfirmation returned true. A null or
        // already bonded device gives false.
        boolean ret = false;

        if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE)
        {
            ctx.registerReceiver(_paiRec, _pairFil);

            _mrePair.Tag = pin;
            _mrePair.reset();

            device.createBond();

            // Wait for the pairing confirmation result
            if (_mrePair.waitOne(60000))
                ret = (Boolean)_mrePair.Tag;

            // The receiver is unregistered whether or not the request arrived.
            ctx.unregisterReceiver(_paiRec);
        }

        return ret;
    }

    // ===================================================================================================================================================
    public void DeviceUnPair(BluetoothDevice device)
    {
        // Acts only on bonded devices. removeBond is a hidden BluetoothDevice method, so it is
        // reached through reflection. Failures are printed and swallowed, and the caller gets no
        // result.
        if (device != null && device.getBondState() == BluetoothDevice.BOND_BONDED)
            try
            {
                BluetoothDevice.class.getMethod("removeBond").invoke(device);
            } catch (IllegalAccessException e)
            {
                e.printStackTrace();
            } catch (InvocationTargetException e)
            {
                e.printStackTrace();
            } catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
    }

    // ===================================================================================================================================================
    public class PairingRequest extends BroadcastReceiver
    {
        // ===================================================================================================
        public PairingRequest()
        {
            super();
        }

        // ===================================================================================================
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only pairing requests are handled. Registration is driven by the PIN pairing
            // methods, and the receiver is never left registered by the constructor.
            if (intent.getAction().equals(BluetoothDevice.ACTION_PAIRING_REQUEST))
            {
                try
                {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Log.d("Bonded", device.getName());

                    Log.i(TAG, "Paring broadcast received  " + device.getName() + " pin: " + _mrePair.Tag);

                    // The PIN stored in Tag by the caller is converted with the platform default
                    // charset and supplied without user interaction.
                    device.setPin(((String)_mrePair.Tag).getBytes());

                    // The pairing is confirmed automatically.
                    boolean ret = device.setPairingConfirmation(true);

                    // Tag is reused to carry the Boolean result back to DevicePairSync, which
                    // reads it after the event is set.
                    _mrePair.Tag = ret;

                    Log.i(TAG, "ParingConfirmation: " + ret);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any exception, such as a missing device extra or a failed PIN call, reports
                    // false to the waiter.
                    _mrePair.Tag = false;
                }

                // Release a thread waiting for pairing
                _mrePair.set();
            }
        }
    }

    // ===================================================================================================================================================
    PairingRequest _paiRec = new PairingRequest();
    IntentFilter _pairFil;

    /*endregion*/

    // ===================================================================================================================================================
    /** Waits for the pairing request of manager, then unregisters its receiver from ctx. */
    public static void awaitPairingAndUnregister(BluetoothManagerGardaria manager, Context ctx)
    {
        // Blocks the calling thread for up to 60 s through the instance's awaitPairing.
        manager.awaitPairing(ctx);
    }

    // ===================================================================================================================================================
    private void awaitPairing(Context ctx)
    {
        // Keeps _paiRec registered until a pairing request has been handled or 60 s have passed.
        // The caller resets _mrePair before the wait starts.

        // Wait for user input
        _mrePair.waitOne(60000);

        // Unregisters after the wait ends, whether the request was handled or 60 s passed, so the
        // receiver is registered only for one pairing attempt.
        ctx.unregisterReceiver(_paiRec);
    }

    /*region Find/Connect/Pair*/

    // ===================================================================================================================================================
    public boolean DevicePair(BluetoothDevice device)
    {
        // Starts bonding without a receiver or a PIN, leaving the pairing exchange to the system.
        // It returns createBond's result immediately.
        return device.createBond();
    }

    // ===================================================================================================================================================
    ManualResetEvent _mre = new ManualResetEvent(true);

    /**
     * Waits for the bond-state receiver rather than for a pairing request. Reset and Tag are set
     * before createBond so that the receiver can match the final broadcast for this device.
     */
    public int DevicePairSync(BluetoothDevice device)
    {
        // -1 error, -2 timeout, otherwise the resulting bond state
        if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE)
        {
            _mre.reset();
            _mre.Tag = device;

            device.createBond();

            // 2 * 60000 = 120000 ms, so the wait lasts at most two minutes. The returned state is
            // the device's bond state read after release, normally BOND_BONDED or BOND_NONE.
            if (_mre.waitOne(2 * 60000))
                return device.getBondState();
            else
                return -2;
        }

        return -1;
    }

    // ===================================================================================================================================================
    public boolean DiscoveryStart(boolean singleDevice)
    {
        // A limit of 0 leaves the timer unarmed, so the run lasts until DiscoveryStop is called.
        return DiscoveryStart(singleDevice, 0);
    }

    public boolean DiscoveryStart(boolean singleDevice, int maxDiscoveryTimeMillis)
    {
        // A second start while scanning returns false and leaves the running scan and its results
        // untouched.
        if (_scanning > 0)
            return false;

        // Clearing here makes each run start from an empty list. Lists already returned by
        // LastScansionResultGet are separate copies, although they share entries with this list.
        _lastScan.clear();

        boolean ret = true;

        // true selects an LE scan (mode 2), whose startScan returns nothing, so ret stays true.
        // false selects classic discovery (mode 1) and returns startDiscovery's result.
        if (singleDevice)
        {
            _scanning = 2;
            _bta.getBluetoothLeScanner().startScan(_cbkScanLe);
        }
        else
        {
            _scanning = 1;
            ret = _bta.startDiscovery();
        }

        // For example, 10000 arms the timer so that its tick calls DiscoveryStop after 10 s.
        // DiscoveryStop disables the timer, so the tick ends the run once.
        if (maxDiscoveryTimeMillis > 0)
            _tmrDisc.Enable(null, maxDiscoveryTimeMillis);

        return ret;
    }

    // ===================================================================================================================================================
    TimerEx _tmrDisc;

    /**
     * Ends the current run and reports it. When idle it returns at once, so a repeated call or a
     * late tick neither stops anything nor notifies the listener twice.
     */
    public void DiscoveryStop()
    {
        if (_scanning == 0)
            return;

        _tmrDisc.Disable();

        // Stops the mechanism recorded in `_scanning`; the two modes use different adapter calls.
        if (_scanning == 1)
            _bta.cancelDiscovery();
        else if (_scanning == 2)
            _bta.getBluetoothLeScanner().stopScan(_cbkScanLe);

        // The mode is cleared before the listener runs, so OnDiscoveryEnded may start a new run.
        // The listener receives the live `_lastScan`, not a copy, and a DiscoveryStart call clears
        // it.
        _scanning = 0;

        if (_btdl != null)
            try
            {
                _btdl.OnDiscoveryEnded(_lastScan);
            }
            catch (Exception ex)
            {
                Log.e("BTMNG", "Error Handling OnDiscoveryEnded: " + ex.getMessage());
            }
    }

    // ===================================================================================================================================================
    public boolean IsScanning()
    {
        return _scanning != 0;
    }

    /*endregion*/

    /*region Last Scan*/

    // ===================================================================================================================================================
    public List<BluetoothDeviceDiscovered> LastScansionResultGet(boolean onlyGardaria)
    {
        // Copies under the lock, so the caller can iterate while a scan keeps appending. With
        // onlyGardaria true, only devices accepted by the name-prefix test of IsGardariaDevice are
        // kept.
        List<BluetoothDeviceDiscovered> ret = new ArrayList<>();

        synchronized (_lastScan)
        {
            if (_lastScan != null && _lastScan.size() > 0)
                for (BluetoothDeviceDiscovered r : _lastScan)
                {
                    if (onlyGardaria && !r.IsGardariaDevice())
                        continue;

                    ret.add(r);
                }
        }

        return ret;
    }

    // ===================================================================================================================================================
    public List<BluetoothDeviceDiscovered> LastScansionResultGet()
    {
        return LastScansionResultGet(false);
    }

    // ===================================================================================================================================================
    public List<BluetoothDeviceDiscovered> LastScansionResultGet(UUID service)
    {
        // Only LE results carry advertised UUIDs, because the classic path never fills AdvUUids.
        // Each matching device is added once thanks to the break.
        List<BluetoothDeviceDiscovered> ret = new ArrayList<>();

        synchronized (_lastScan)
        {
            if (_lastScan == null || _lastScan.size() == 0)
                return ret;

            for (BluetoothDeviceDiscovered bdp : _lastScan)
            {
                if (bdp.AdvUUids == null || bdp.AdvUUids.size() == 0)
                    continue;

                for (int i = 0; i < bdp.AdvUUids.size(); i++)
                    if (bdp.AdvUUids.get(i).equals(service))
                    {
                        ret.add(bdp);
                        break;
                    }
            }
        }

        return ret;
    }

    // ===================================================================================================================================================
    public BluetoothDeviceDiscovered LastScansionResultGet(String deviceName)
    {
        // Works on a copy and returns the first entry whose name equals deviceName exactly,
        // case-sensitively. Unnamed devices never match, and null means no match.
        List<BluetoothDeviceDiscovered> devices = LastScansionResultGet(false);

        for (BluetoothDeviceDiscovered dev : devices)
        {
            String name = dev.Device.getName();
            if (!Utilities.StringIsNullOrEmpty(name) && name.equals(deviceName))
                return dev;
        }

        return null;
    }

    /**
     * Device kinds with numeric codes. Value(int) maps a code back: Value(3) gives SmartHub, and
     * any unlisted code such as 7 gives Unknown.
     */
    public enum BleGardariaDeviceType
    {
        Unknown(0),
        Taximeter(1),
        Comtax5AndroidTaxService(2),
        SmartHub(3);

        private int _value;

        BleGardariaDeviceType(int Value)
        {
            this._value = Value;
        } //End of constructor

        public int Value()
        {
            return this._value;
        } //End of getter

        public static BleGardariaDeviceType Value(int Value)
        {
            for (BleGardariaDeviceType e : BleGardariaDeviceType.values())
            {
                if (e.Value() == Value)
                    return e;
            }

            return BleGardariaDeviceType.Unknown;
        }
    }

    // ===================================================================================================================================================
    public BleGardariaDeviceType BleGardariaDeviceTypeGet(BluetoothDevice device)
    {
        // Connects once through BleDiscoverServices, a blocking call, and decides by the first
        // service, in list order, whose UUID is recognised. Two different service UUIDs both map
        // to Taximeter. The result is Unknown when the connection fails or no UUID matches.
        BleGardariaDeviceType ret = BleGardariaDeviceType.Unknown;
        List<BluetoothGattService> services = BleDiscoverServices(device);

        if (services != null && services.size() > 0)
        {
            for (int i = 0; i < services.size(); i++)
            {
                if (services.get(i).getUuid().equals(BleServer.GATT_TAXBRIDGE_SERVICE))
                    return BleGardariaDeviceType.Taximeter;
                else if (services.get(i).getUuid().equals(BleServer.GATT_INTERNALTAX_SERVICE))
                    return BleGardariaDeviceType.Comtax5AndroidTaxService;
                else if (services.get(i).getUuid().equals(BleTaxDataSource.GATT_TAXIMETER_SERVICE))
                    return BleGardariaDeviceType.Taximeter;
                else if (services.get(i).getUuid().equals(BleSmartHubDataSource.GATT_SMARTBOX_SERVICE))
                    return BleGardariaDeviceType.SmartHub;
            }
        }

        return ret;
    }

    // ===================================================================================================================================================
    /** return the discovered GATT Service List or null if the connection to the Device fails*/
    public List<BluetoothGattService> BleDiscoverServices(BluetoothDevice device)
    {
        // A new client is built per call, so each probe opens its own connection.
        BleClientDiscoverer bcd = new BleClientDiscoverer(_ctx, device);

        // After a successful Open the client is closed before the services are returned. The list
        // was captured by onServicesDiscovered and does not depend on the connection staying open.
        if (bcd.Open())
        {
            bcd.Close();
            return bcd._services;
        }

        return null;
    }

    // ===================================================================================================================================================
    public class BleClientDiscoverer extends BleClientBase
    {

        /*******************************************************************************************************************************************************

         * Constructor

         *******************************************************************************************************************************************************/

        public BleClientDiscoverer(Context ctx, BluetoothDevice remote)
        {
            super();

            Init(ctx, remote);
        }

        /*******************************************************************************************************************************************************

         * Override Functions

         *******************************************************************************************************************************************************/

        /*region Override Functions*/

        // ===================================================================================================================================================
        @Override
        public BluetoothGattCallback GattCallbackGet()
        {
            // Only the two events this probe needs are overridden. Connection changes go to the
            // base handler.
            return new BluetoothGattCallback()
            {
                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
                {
                    super.onConnectionStateChange(gatt, status, newState);

                    ConnectionStateChangedHandler(gatt, status, newState);
                }

                // ===================================================================================================================================================
                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status)
                {
                    super.onServicesDiscovered(gatt, status);

                    // The services are stored before the event is set, so whoever waits on
                    // `_mreConnect` sees the list once it is released.
                    _services = gatt.getServices();

                    _mreConnect.set();
                }
            };
        }

        /*endregion*/

        /*******************************************************************************************************************************************************

         * Proprieties

         *******************************************************************************************************************************************************/

        /*region Proprieties*/

        // ===================================================================================================================================================
        List<BluetoothGattService> _services = new ArrayList<>();

        /*endregion*/

    } // ! BleClientDiscoverer

    /*region Last Scan Find*/

    // ===================================================================================================================================================
    public BluetoothDevicePaired PairedDeviceCheck(String deviceName)
    {
        // Searches bonded devices only, not scan results, and returns the first exact name match
        // or null.
        List<BluetoothDevicePaired> pairedDevs = PairedGardariaDevicesGet();

        for (BluetoothDevicePaired pd : pairedDevs)
        {
            // Only Gardaria-named bonded devices are searched, and IsGardariaDevice drops null
            // names, so getName is non-null here. The match is exact.
            if (pd.Device.getName().equals(deviceName))
                return pd;
        }

        return null;
    }

    /*endregion*/

    /*******************************************************************************************************************************************************

     * PAIRED DEVICES

     ******************************************************************************************************************************************************/

    /*region Paired Devices*/

    // ===================================================================================================================================================
    public List<BluetoothDevicePaired> PairedDevicesGet()
    {
        // Wraps every bonded device, with no name filter.
        List<BluetoothDevicePaired> ret = new ArrayList<>();

        Set<BluetoothDevice> devs = _bta.getBondedDevices();

        for (BluetoothDevice dev : devs)
        {
            ret.add(new BluetoothDevicePaired(dev));
        }

        return ret;
    }

    // ===================================================================================================================================================
    public List<BluetoothDevicePaired> PairedGardariaDevicesGet()
    {
        List<BluetoothDevicePaired> ret = new ArrayList<>();

        Set<BluetoothDevice> devs = _bta.getBondedDevices();

        // An empty bonded set yields an empty list, never null.
        if (devs.size() > 0)
            for (BluetoothDevice dev : devs)
                if (IsGardariaDevice(dev))
                    ret.add(new BluetoothDevicePaired(dev));

        return ret;
    }

    /*endregion*/

    /*******************************************************************************************************************************************************

     * AUXLIARY

     ******************************************************************************************************************************************************/

    // ===================================================================================================================================================
    public static boolean IsGardariaDevice(BluetoothDevice device)
    {
        // Case-insensitive prefix test: "dgtx_01" becomes "DGTX_01" and passes, and so does any
        // name starting with "F4F". A null or empty name returns false.
        String name = device.getName();

        if (Utilities.StringIsNullOrEmpty(device.getName()))
            return false;

        name = name.toUpperCase();

        return name.startsWith("DGTX") || name.startsWith("F4F");
    }

    /*endregion*/

    /*******************************************************************************************************************************************************

     * BLUETOOTH Name

     ******************************************************************************************************************************************************/

    /*region Bluetooth Name*/

    // ===================================================================================================================================================
    public static String BluetoothNameGet()
    {
        // Static, so it reads the default adapter rather than this instance's `_bta`.
        return BluetoothAdapter.getDefaultAdapter().getName();
    }

    // ===================================================================================================================================================
    public static void BluetoothNameSet(String name)
    {
        // The name is written only when it differs from the current one, which avoids a redundant
        // adapter call.
        if (!BluetoothAdapter.getDefaultAdapter().getName().equals(name))
            BluetoothAdapter.getDefaultAdapter().setName(name);
    }

    /*endregion*/

    /*******************************************************************************************************************************************************

     * Advertisement

     ******************************************************************************************************************************************************/

    /*region Advertisement*/

    // ===================================================================================================================================================
    private AdvertiseCallback _advertiseCallback = new AdvertiseCallback()
    {
        // Start results are only logged; callers of AdvertisingStart get no success or failure
        // back.
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect)
        {
            Log.i("BTMNG", "Peripheral Advertise Started.");
        }

        // ===================================================================================================================================================
        @Override
        public void onStartFailure(int errorCode)
        {
            Log.w("BTMNG", "Peripheral Advertise Failed: " + errorCode);
        }

    };

    // ===================================================================================================================================================
    public void AdvertisingStart(AdvertiseData advertisement)
    {
        // Defaults: balanced mode, connectable, timeout 0 (advertise until stopped) and medium
        // transmit power.
        AdvertisingStart(advertisement, new AdvertiseSettings.Builder().setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED).setConnectable(true).setTimeout(0).setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM).build());
    }

    // ===================================================================================================================================================
    public void AdvertisingStart(AdvertiseData advertisement, AdvertiseSettings settings)
    {
        // The same callback object identifies the advertisement to stopAdvertising, so this
        // instance runs one advertisement at a time. A second start while one runs is reported to
        // onStartFailure.
        _bta.getBluetoothLeAdvertiser().startAdvertising(settings, advertisement, _advertiseCallback);
    }

    // ===================================================================================================================================================
    public void AdvertisingStop()
    {
        _bta.getBluetoothLeAdvertiser().stopAdvertising(_advertiseCallback);
    }

    /*endregion*/

    /*region Interface*/

    // ===================================================================================================================================================
    public interface IBluetoothDiscoveredListener
    {
        /**
         * The scan record is null for classic discovery hits. For LE hits, dev is the shared entry
         * stored in the scan list.
         */
        void OnDeviceDiscovered(BluetoothDeviceDiscovered dev, ScanRecord sr);

        /**
         * Receives the live scan list when a run ends.
         */
        void OnDiscoveryEnded(List<BluetoothDeviceDiscovered> devs);

        /**
         * bonded carries the new bond-state constant, including the intermediate bonding state.
         */
        void OnPairingDeviceStatusChanged(BluetoothDevice dev, int bonded);
    }

    /*endregion*/

    /*******************************************************************************************************************************************************

     * PERMISSIONS

     ******************************************************************************************************************************************************/

    /*region Permissions*/

    public static final int BLE_PERMISSIONS_REQUEST_CODE = 1495537000;

    // ===================================================================================================================================================
    public static boolean CheckPermissions(Activity act, boolean useOnlyForLocatingPermission, boolean useAdvertising)
    {
        // The list depends on the API level: background location from Q onward, and CONNECT from S
        // onward. Also from S, useOnlyForLocatingPermission adds BLUETOOTH_SCAN and useAdvertising
        // adds BLUETOOTH_ADVERTISE.
        List<String> permissions = new ArrayList<>();

        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        permissions.add(Manifest.permission.BLUETOOTH_ADMIN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);

            if (useOnlyForLocatingPermission)
                permissions.add(Manifest.permission.BLUETOOTH_SCAN);

            if (useAdvertising)
                permissions.add(Manifest.permission.BLUETOOTH_ADVERTISE);
        }

        // The result is true only when the list returned by CheckPermissionsAndRequest is empty.
        permissions = Permissions.CheckPermissionsAndRequest(act, permissions, BLE_PERMISSIONS_REQUEST_CODE);

        return permissions.size() == 0;
    }

    // ===================================================================================================================================================
    public static boolean CheckPermissions(Activity act, boolean useOnlyForLocatingPermission)
    {
        // Advertising permission is never requested through this overload.
        return CheckPermissions(act, useOnlyForLocatingPermission, false);
    }

    // ===================================================================================================================================================
    public static boolean CheckPermissions(Activity act)
    {
        // Builds the same base set as the three-argument overload but never adds SCAN or
        // ADVERTISE, which matches calling it with both flags false.
        List<String> permissions = new ArrayList<>();

        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        permissions.add(Manifest.permission.BLUETOOTH_ADMIN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }

        permissions = Permissions.CheckPermissionsAndRequest(act, permissions, BLE_PERMISSIONS_REQUEST_CODE);

        return permissions.size() == 0;
    }

    // ===================================================================================================================================================
    public static void PermissionsListGet(List<String> permissions, boolean useOnlyForLocatingPermission, boolean useAdvertising)
    {
        // Appends the same set that the three-argument CheckPermissions builds, without requesting
        // anything. It appends to the caller's list and does not remove duplicates.
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        permissions.add(Manifest.permission.BLUETOOTH_ADMIN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);

            if (useOnlyForLocatingPermission)
                permissions.add(Manifest.permission.BLUETOOTH_SCAN);

            if (useAdvertising)
                permissions.add(Manifest.permission.BLUETOOTH_ADVERTISE);
        }
    }

    /*endregion*/

    // ===================================================================================================================================================
    public static void CheckBluetoothIsOn(Activity act)
    {
        // check enabled
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled())
        {
            // Runs only when the adapter is off. It asks the system to turn Bluetooth on, the
            // outcome reaches act's onActivityResult with request code 1, and this method does not
            // wait for it.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            act.startActivityForResult(enableBtIntent, 1);
        }
    }

    /**
     * Picks the protocol manager from the service UUID of the data source's client: the tax-bridge
     * service gets AitpTaxServiceManager and the taximeter service gets ComTax2ProtocolManager2.
     * Any other service returns null.
     */
    public TaximeterManager BleTaximeterDataSourceGet(ILoggerHandler log, BleDataSourceBase dataSource)
    {
        TaximeterManager tax = null;
        if (dataSource.Client().UUIDServiceGet().equals(BleServer.GATT_TAXBRIDGE_SERVICE))
        {
            AitpTaxServiceManager aitptaxService = null;
            tax = new TaximeterManager(aitptaxService = new AitpTaxServiceManager(log, dataSource));
        }
        else if (dataSource.Client().UUIDServiceGet().equals(BleTaxDataSource.GATT_TAXIMETER_SERVICE))
        {
            tax = new TaximeterManager(new ComTax2ProtocolManager2(log, dataSource));
        }
        return tax;
    }
    /**
     * Probes the device's services through a blocking connection and builds the data source for
     * the first recognised service in list order. Internal-tax entries return nothing and the loop
     * moves on. The result is null when the connection fails or no service matches.
     */
    public BleDataSourceBase BleTaximeterDataSourceGet(BluetoothDevice device)
    {
        BleDataSourceBase ret = null;
        List<BluetoothGattService> services = BleDiscoverServices(device);

        if (services != null && services.size() > 0)
        {
            for (int i = 0; i < services.size(); i++)
            {
                if (services.get(i).getUuid().equals(BleServer.GATT_TAXBRIDGE_SERVICE))
                    return BleDataSource.BleDataSourceCreateTaxBridge(_ctx,device);
                else if (services.get(i).getUuid().equals(BleServer.GATT_INTERNALTAX_SERVICE))
                   {}
                else if (services.get(i).getUuid().equals(BleTaxDataSource.GATT_TAXIMETER_SERVICE))
                   return  new BleTaxDataSource(_ctx, device);
                else if (services.get(i).getUuid().equals(BleSmartHubDataSource.GATT_SMARTBOX_SERVICE))
                   return new BleSmartHubDataSource(_ctx, device);
            }
        }
        return ret;
    }
}
