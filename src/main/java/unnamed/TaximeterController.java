/*
 * Manages the app's link to a taximeter. connect reads the configured meter type and link from
 * settings, and createManager builds the matching ConnectionListener. A manager that starts marks
 * the controller connected, and the service then posts connection-changed and state-changed
 * events. The status queries ask the manager only while connected. disconnect releases the manager
 * and resets every flag. Shift rows are kept through a database helper: reset clears the meter
 * tables, saves a new shift and sends it to the server, and closeLastShift stamps the newest shift
 * with an end event.
 */
package unnamed;

import android.os.Build;

import de.sellanix.TarisMobile2.MobileService;

import java.util.ArrayList;

public final class TaximeterController {
    /**
     * True only between a successful manager start and the next disconnect or failed start.
     */
    public boolean connected;
    public final MobileService service;
    /**
     * Set by createManager, and set to null by disconnect or a failed start.
     */
    public ConnectionListener manager;
    /**
     * Holds the reason for the last failed connect. disconnect sets it to empty.
     */
    public String statusMessage;
    public final TaximeterState state = new TaximeterState();

    /**
     * Flags for the kind of manager built. createManager sets them, and disconnect and a failed
     * start clear them.
     */
    public boolean extendedActive;
    public boolean tpdActive;
    public boolean legacyActive;

    public TaximeterController(MobileService mobileService) {
        this.service = mobileService;
        this.extendedActive = false;
        this.tpdActive = false;
        this.legacyActive = false;
        this.connected = false;
    }

    public final void closeLastShift() {
        MobileService mobileService = this.service;
        TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(mobileService);
        // The subquery keeps only the row with the highest AutoID. When there are no shift rows,
        // nothing is changed.
        final ArrayList query = tarisDatabaseHelper.queryRecords(new TaximeterShift(), " WHERE AutoID IN (SELECT AutoID FROM TaximeterShift ORDER BY AutoID DESC LIMIT 1)");
        if (!query.isEmpty()) {
            TaximeterShift taximeterShift = (TaximeterShift) query.get(0);
            final EventHolder eventHolder = new EventHolder();
            // The end event takes the server time and is saved before its id is copied into the
            // shift's endId.
            eventHolder.createDate = mobileService.serverConnection.serverTime();
            tarisDatabaseHelper.trySaveRecord(eventHolder);
            taximeterShift.end = eventHolder;
            taximeterShift.endId = eventHolder.id;
            tarisDatabaseHelper.saveRecordDirect(taximeterShift);
        }
        // The helper is closed whether or not a shift was found.
        tarisDatabaseHelper.close();
    }


    /**
     * Returns true when no manager was built, which makes connect report "not configured". Returns
     * false after manager is set. model is the state setting that connect passes in.
     */
    public final boolean createManager(AppConfig appConfig, String model) {
        // The type setting is matched against fixed indices of the type values array. Indices 0
        // and 3 have no branch of their own and fall through to the model checks below.
        String[] strArray = appConfig.getStringArray(R.array.taximeter_type_values);
        String gardaria = appConfig.getString(R.string.prefkey_taximeterType, R.string.pkey_taximeterTypeDefault);
        // Index 1: the low-energy link setting (value index 0 or 1) and the box type (value index
        // 0 or 1) pick one of four managers. Any other combination falls out of the chain and
        // returns true.
        if (gardaria.equals(strArray[1])) {
            // Below Android 7.1 (N_MR1), the error is logged and no manager is built.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                AppLog.error("TaximeterManager", "failedCreateTaximeterManager", new Exception(
                        "Die SmartBox ist aktiviert, aber die AndroidVersion unterst\u00fctzt das SDK nicht."));
                return true;
            }
            String string = appConfig.getString(R.string.prefkey_taximeterBluetoothLe, R.string.pkey_taximeterBluetoothLeDefault);
            String string2 = appConfig.getString(R.string.prefkey_taximeterState, R.string.pkey_taximeterStateDefault);
            String[] strArray2 = appConfig.getStringArray(R.array.taximeter_bluetooth_le_values);
            String[] strArray3 = appConfig.getStringArray(R.array.taximeter_smartbox_type_values);
            if (string.equals(strArray2[1])) {
                if (string2.equals(strArray3[0])) {
                    this.manager = new ComtaxTaximeterManager("GardariaSmartBoxUsbTaximeterManager", this.service, 2);
                    return false;
                } else if (string2.equals(strArray3[1])) {
                    this.manager = new HaleSmartBoxTaximeterManager("HaleSmartBoxUsbTaximeterManager", this.service, 1);
                    return false;
                }
            } else if (string.equals(strArray2[0])) {
                if (string2.equals(strArray3[0])) {
                    this.manager = new ComtaxTaximeterManager("GardariaSmartBoxBluetoothTaximeterManager", this.service, 1);
                    return false;
                } else if (string2.equals(strArray3[1])) {
                    this.manager = new HaleSmartBoxTaximeterManager("HaleSmartBoxBluetoothTaximeterManagerextends", this.service, 0);
                    return false;
                }
            }
        } else if (gardaria.equals(strArray[2])) {
            this.manager = new BatteryGuardManager(this.service);
            return false;
        } else if (gardaria.equals(strArray[4])) {
            String string3 = appConfig.getString(R.string.prefkey_taximeterBluetoothClassic, R.string.pkey_taximeterBluetoothClassicDefault);
            String[] strArray4 = appConfig.getStringArray(R.array.taximeter_hale_type_values);
            if (string3.equals(strArray4[0])) {
                TaximeterSession taximeterClient = new TaximeterSession(this.service, "HaleTpdTaximeterManager");
                taximeterClient.prepareTpd();
                this.manager = taximeterClient;
                this.tpdActive = true;
                return false;
            } else if (string3.equals(strArray4[1]) || string3.equals(strArray4[2])) {
                FlatRateTripState taximeterV3Client = new FlatRateTripState(this.service, "HaleTaximeterServiceV3ExtendedBluetoothTaxameterManager");
                this.manager = taximeterV3Client;
                this.extendedActive = true;
                this.tpdActive = true;
                return false;
            }
        } else if (gardaria.equals(strArray[5])) {
            // Index 5 needs Android 7.1 or later. On older versions it returns true without
            // logging.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                ComtaxTaximeterManager doubleBleTaximeterManager = new ComtaxTaximeterManager("GardariaSdkTaximeterManager", this.service, 0);
                this.manager = doubleBleTaximeterManager;
                return false;
            }
        } else if (gardaria.equals(strArray[6])) {
            this.manager = new TaximeterTseClient(this.service, "TaximeterHubManager");
            return false;
        } else if (model.equals(appConfig.resources.getString(R.string.taximeterTest_connected, new Object[0]))) {
            String string4 = appConfig.getString(R.string.prefkey_taximeterHaleModel, R.string.pkey_taximeterHaleModelDefault);
            String string5 = appConfig.getString(R.string.prefkey_taximeterProtocol, R.string.pkey_taximeterProtocolDefault);
            // The protocol setting is compared first. On the first match, the model setting picks
            // between the TPD session and the serial manager.
            if (string5.equals(appConfig.resources.getString(R.string.taximeterTest_detailDisconnected, new Object[0]))) {
                if (string4.equals(appConfig.resources.getString(R.string.taximeterModel_haleTpd, new Object[0]))) {
                    TaximeterSession taximeterClient2 = new TaximeterSession(this.service, "HaleTpdTaximeterManager");
                    taximeterClient2.prepareTpd();
                    this.manager = taximeterClient2;
                    this.tpdActive = true;
                    return false;
                }
                this.manager = new SerialTaximeterManager(this.service, "HaleSerialProtocolBluetoothTaxameterManager");
                return false;
            } else if (string5.equals(appConfig.resources.getString(R.string.taximeterTest_detailSearching, new Object[0]))) {
                this.manager = new BaseState(this.service, "HaleTaximeterServiceV3LightBluetoothTaxameterManager");
                return false;
            } else if (string5.equals(appConfig.resources.getString(R.string.taximeterTest_detailConnecting, new Object[0]))) {
                this.manager = new FlatRateTripState(this.service, "HaleTaximeterServiceV3ExtendedBluetoothTaxameterManager");
                this.extendedActive = true;
                return false;
            } else if (string4.equals(appConfig.resources.getString(R.string.taximeterModel_haleGefos, new Object[0]))) {
                this.manager = new TaximeterManagerBase(this.service, "HaleGefosBluetoothTaxameterManager");
                return false;
            }
            // The fallback for this model: a manager that needs prepare before use.
            TaskBase hale2015Client = new TaskBase(this.service, "HaleSueBluetoothTaxameterManager");
            hale2015Client.prepare();
            this.manager = hale2015Client;
            return false;
        } else if (model.equals(appConfig.resources.getString(R.string.taximeterModel_gardariaBluetooth, new Object[0])) || gardaria.equals(strArray[7])) {
            GardariaBluetoothTaximeterManager gardariaBluetoothTaximeterManager = new GardariaBluetoothTaximeterManager(this.service, "GardariaBluetoothTaxameterManager");
            this.manager = gardariaBluetoothTaximeterManager;
            return false;
        } else if (model.equals(appConfig.resources.getString(R.string.taximeterTest_maintenance, new Object[0]))) {
            this.manager = new ProtocolCallback(this.service);
            this.legacyActive = true;
            return false;
        }
        return true;
    }

    /**
     * With tpdOnly set, a manager that is not a TPD one leads to a return of false. That manager
     * stays assigned but not started, and connected stays false.
     */
    public final boolean connect(boolean tpdOnly) {
        synchronized (this) {
            // Any previous manager is released first, so each attempt starts from a reset state.
            this.disconnect();
            AppConfig appConfig = this.service.settings;
            String string = appConfig.getString(R.string.prefkey_taximeterState, R.string.pkey_taximeterStateDefault);
            boolean mustReturn = this.createManager(appConfig, string);
            if (!mustReturn) {
                if (tpdOnly && !this.tpdActive) {
                    return false;
                } else if (this.manager.start()) {
                    this.connected = true;
                    // The screens rebuild what depends on the meter, such as the drawer's entries.
                    this.service.serviceState.post(17, "TaximeterConnectionChanged");
                    this.service.serviceState.post(25, "TaximeterStateChanged");
                    return true;
                } else {
                    // The status message is read from the manager before it is released and every
                    // flag is cleared.
                    this.statusMessage = this.manager.getStatusMessage();
                    synchronized (this) {
                        this.manager.release();
                        this.manager = null;
                        this.extendedActive = false;
                        this.tpdActive = false;
                        this.legacyActive = false;
                        this.connected = false;
                    }
                    return false;
                }
            }
            // Reached only when createManager returned true.
            this.statusMessage = this.service.getString(R.string.taximeter_not_configured);
        }
        return false;
    }

    public final boolean isTpdActive() {
        // When disconnected and the Bluetooth-off setting is on, a TPD-only connect runs first, so
        // the returned flag reflects that attempt. A failed attempt leaves tpdActive false.
        if (!this.connected && this.service.settings.getBoolean(R.string.prefkey_taximeterBluetoothOff, R.string.pkey_taximeterBluetoothOffDefault)) {
            this.connect(true);
        }
        return this.tpdActive;
    }

    public final boolean isReady() {
        // The connected check runs first, so the manager is asked only while connected. isSealed,
        // requiresCheck and isPaired follow the same pattern.
        return this.connected && this.manager.isReady();
    }

    public final boolean isEnabled() {
        return this.connected;
    }

    public final boolean isSealed() {
        return this.connected && this.manager.isConfirmed();
    }

    public final boolean requiresCheck() {
        return this.connected && this.manager.hasOpenShift();
    }

    public final boolean isPaired() {
        return this.connected && this.manager.isActive();
    }

    /**
     * Starts a new meter shift. The shift's start event carries the server time, and the meter
     * tables are cleared before the shift is saved. The shift is then sent to the server as a
     * CreateTaximeterShift event, waiting on sendMessageAndWait.
     */
    public final void reset(int shiftNumber) {
        final MobileService service = this.service;
        final ServerManager serverConnection = service.serverConnection;
        final TaximeterShift taximeterShift = new TaximeterShift(shiftNumber, serverConnection.startTime, 0L);
        final EventHolder eventHolder = new EventHolder(serverConnection.serverTime());
        // Attaches the start event and copies its id into startId.
        taximeterShift.startId = (taximeterShift.start = eventHolder).id;
        final TarisDatabaseHelper helper = new TarisDatabaseHelper(service);
        helper.clearTaximeterTables();
        helper.trySaveRecord(taximeterShift);
        helper.close();
        final TaximeterServerSync session = serverConnection.session;
        final EventHolder detailEntry = taximeterShift.start;
        final MobileService service2 = session.service;
        // The number is attached only when that setting is enabled.
        if (service2.settings.getBoolean(R.string.prefkey_shiftCallReference, R.string.pkey_shiftCallReferenceDefault)) {
            detailEntry.number = service2.shiftState.current.number;
        }
        final EventSource eventSource = new EventSource("CreateTaximeterShift", 2);
        eventSource.addChild(taximeterShift.toEvent("TaximeterShift"));
        session.sendMessageAndWait(eventSource, true);
    }

    /**
     * Sets the meter's trip state where the app handles trips itself: 2 is hired (the meter is
     * busy), any other state stops the trip. Not connected, there is no meter to set.
     */
    public final void setState(int state) {
        if (this.connected) {
            if (state == 2) {
                this.manager.onHired();
            } else {
                this.manager.onStopped();
            }
        }
    }

    /**
     * The manager is released and the two change events are posted only when connected. The flags
     * and the status text are reset either way.
     */
    public final void disconnect() {
        if (this.connected) {
            this.connected = false;
            this.manager.release();
            this.manager = null;
            this.service.serviceState.post(17, "TaximeterConnectionChanged");
            this.service.serviceState.post(25, "TaximeterStateChanged");
        }
        this.statusMessage = "";
        this.extendedActive = false;
        this.tpdActive = false;
        this.legacyActive = false;
        this.connected = false;
    }

    /**
     * Writes the manager's packagePriceJobId, or 0 when disconnected, into the first row from
     * queryVehicles. When there are no rows, nothing is saved.
     */
    public final void updatePackagePriceTrip() {
        final TarisDatabaseHelper helper = new TarisDatabaseHelper(this.service);
        final ArrayList queryVehicles = helper.queryVehicles("");
        if (!queryVehicles.isEmpty()) {
            final TaximeterEvent taximeterEvent = (TaximeterEvent)queryVehicles.get(0);
            long n;
            if (this.connected) {
                n = this.manager.packagePriceJobId;
            }
            else {
                n = 0L;
            }
            taximeterEvent.jobDetailId = n;
            helper.saveRecordDirect(taximeterEvent);
        }
        helper.close();
    }

}
