/*
 * Connects a taximeter (through TaximeterManager), the device's GPS and mobile signal, and a
 * socket server reached through DeviceTrackClient, around a shared DeviceTrackStatus and one
 * TrackingFullData record that both sides update. When the taximeter connects, an odometer,
 * general-info and serial-number handshake runs. The server link reaches Connected only after
 * SendLoginData gets a positive login answer. Full tracking reports are built from GPS and
 * taximeter state under a common lock and sent from worker threads on timer ticks, status changes,
 * alarms and server commands; failed sends go to the resender queue. Taximeter messages are
 * filtered and forwarded to the server, and server commands, parameter requests and alarm changes
 * reach registered handlers.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.gardaria.android.libcomtax2.aitp.objects.AlarmFlagsContainer;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.protocol.NewComTax2MessageListener;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.events.ClockDataResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.FileDataResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.GPSInfoRequestReceivedListener;
import com.gardaria.android.libcomtax2.taximeter.events.GeneralInfoResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.OdometerResponseListener;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterStatusResponseListener;
import com.gardaria.android.libcomtax2.taximeter.messages.ClockDataResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.FileDataResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.GPSInfoRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.GeneralInfoResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.OdometerResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.objects.GPSDeviceStatusFlags;
import com.gardaria.android.libcomtax2.taximeter.objects.OdometerData;
import com.gardaria.android.libcomtax2.taximeter.objects.TransferFileTypes;
import com.gardaria.protocols.ComTax5.ComTax5Body_Ack;
import com.gardaria.protocols.ComTax5.ComTax5Body_Generic;
import com.gardaria.protocols.ComTax5.ComTax5Manager;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.ComTax5MessageBase;
import com.gardaria.protocols.ComTax5.ComTax5Parameter;
import com.gardaria.protocols.DataSource.ISocketDataSource;
import com.gardaria.protocols.DataSource.SocketDataSource;
import com.gardaria.protocols.Gps.GpsParser;
import com.gardaria.protocols.Gps.IGpsListener;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.LogEventArgs;
import com.gardaria.protocols.Logging.Log;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Tools.TaximeterConnectionChecker;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.RefType;
import com.gardaria.protocols.Utils.TimerEx;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.LocationManagerHelper;

/**
 * Either constructor runs the full setup, including GPS, socket client and listeners, but tracking
 * stays Disabled until Enable(true); Dispose undoes the listener and service registrations made
 * during setup.
 */
public class DeviceTrackManager implements IDisposable
{
    // Constants
    private static final Integer TAX_INIT_WAIT_NONE = 0;
    /**
     * Wait states carried in _mreTaxInit's Tag during InitTaxCmd: each request step stores its odd
     * value (1, 3, 5), and the matching taximeter callback answers only while the tag still holds
     * that value, replacing it with the following even OK value; NONE means no handshake step is
     * waiting.
     */
    private static final Integer TAX_INIT_WAIT_ODO = 1;
    private static final Integer TAX_INIT_WAIT_ODO_OK = 2;
    private static final Integer TAX_INIT_WAIT_GI = 3;
    private static final Integer TAX_INIT_WAIT_GI_OK = 4;
    private static final Integer TAX_INIT_WAIT_SER = 5;
    private static final Integer TAX_INIT_WAIT_SER_OK = 6;

    // Configuration
    private DeviceTrackConfig _config;

    // Generic
    Context _c;
    ILoggerHandler _ilog;
    private DeviceTrackStatus _status;
    private TaximeterConnectionChecker _taxCon;

    // Status handlers
    private List<IDeviceTrackStatusHandler> _evList = new ArrayList<>();

    // Components
    ISocketDataSource _ds;
    DeviceTrackClient _dtc;
    DTCList _dtlist;
    TaximeterManager _tax;
    TaxListener _taxList;
    ThreadCheckConn _thConn;
    ThreadResender _thRes;
    GpsParser _gps;
    LocationManager _locationManager;
    TimerEx _tmrFullTrack;
    PhoneList _phoneList;
    private TelephonyManager _telmng;
    private LocationListener _locListener;


    /**
     * Location updates come from GPS_PROVIDER; each code in messagesToForward is added to the
     * configuration's forward list that onNewMessage consults, and a null or empty array adds
     * nothing.
     */
    public DeviceTrackManager(Context context, TaximeterManager taxManager, String serverIP, int serverPort, ILoggerHandler log, String[] messagesToForward)
    {
        // Init
        Init(context, taxManager, serverIP, serverPort, log, LocationManager.GPS_PROVIDER);

        // Forward messages
        if (messagesToForward != null)
            if (messagesToForward.length > 0)
                for (String m : messagesToForward)
                    _config.ForwardMessages.add(m);
    }

    /**
     * Same as the other constructor, except gpsDevice names the provider passed to
     * requestLocationUpdates.
     */
    public DeviceTrackManager(Context context, TaximeterManager taxManager, String serverIP, int serverPort, ILoggerHandler log, String[] messagesToForward, String gpsDevice)
    {
        // Init
        Init(context, taxManager, serverIP, serverPort, log, gpsDevice);

        // Forward messages
        if (messagesToForward != null)
            if (messagesToForward.length > 0)
                for (String m : messagesToForward)
                    _config.ForwardMessages.add(m);
    }

    // Interfaces
    public interface IDeviceTrackStatusHandler
    {
        // DeviceTrack
        void OnStatusChanged(Object sender, DeviceTrackStatusEnum status);

        // Configuration interface
        void OnConfigurationParameterRequested(Object sender, String[] parameterArray);
        void OnConfigurationParameterSet(Object sender, DeviceTrackParameterSet[] parameterSetArray);

        // Alarm
        void OnAlarmStatusChanged(Object sender, boolean alarmIsOn, AlarmFlagsContainer alarmFlags);
    }


    // ************************* Manage events *************************
    // DeviceTrack
    private void DeviceTrackStatusChangedFire(Object sender, DeviceTrackStatusEnum status)
    {
        // Each handler is called in registration order inside its own try, so an exception from
        // one is printed and the rest still run; the other three fire methods follow the same
        // pattern.
        for (IDeviceTrackStatusHandler lh : _evList)
            try
            {
                lh.OnStatusChanged(sender, status);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    /**
     * A handler added twice is held twice and receives each event twice; remove drops only the
     * first matching entry.
     */
    public void DeviceTrackStatusHandlerAdd(IDeviceTrackStatusHandler evHandler)
    {
        _evList.add(evHandler);
    }

    public void DeviceTrackStatusHandlerRemove(IDeviceTrackStatusHandler evHandler)
    {
        _evList.remove(evHandler);
    }

    private void DeviceTrackConfigurationParameterRequestedFire(Object sender, String[] parameterArray)
    {
        for (IDeviceTrackStatusHandler lh : _evList)
            try
            {
                lh.OnConfigurationParameterRequested(sender, parameterArray);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    private void DeviceTrackConfigurationParameterSetFire(Object sender, DeviceTrackParameterSet[] parameterSetArray)
    {
        for (IDeviceTrackStatusHandler lh : _evList)
            try
            {
                lh.OnConfigurationParameterSet(sender, parameterSetArray);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    // Alarm status
    private void DeviceTrackAlarmStatusChangedFire(Object sender, boolean alarmIsExclusive, AlarmFlagsContainer alarmFlags)
    {
        for (IDeviceTrackStatusHandler lh : _evList)
            try
            {
                lh.OnAlarmStatusChanged(sender, alarmIsExclusive, alarmFlags);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    // ************************* Public ************************* 
    public void WriteLog(Log.LogType type, String msg)
    {
        Log.LogcatWrite(type, "DVTRK", msg);
        if (_ilog != null)
            _ilog.Log(new LogEventArgs(type.Value(), "DVTRK", msg));
    }

    /**
     * Returns the live configuration object, so changes made through it are seen by the running
     * threads and listeners.
     */
    public DeviceTrackConfig Config()
    {
        return _config;
    }

    /**
     * Only stores the values; the full tracking timer picks up the new period at its next tick,
     * when OnTimerTick calls Change with TrackingFullTime, e.g. 30 seconds becomes 30000 ms.
     */
    public void ConfigTrackingSet(int fullTrackPeriod_Sec, int liteTrackPeriod_Sec, int liteTrackDistance_Mt)
    {
        _config.TrackingFullTime = fullTrackPeriod_Sec;
        _config.TrackingLiteTime = liteTrackPeriod_Sec;
        _config.TrackingLiteDistance = liteTrackDistance_Mt;
    }

    public boolean Enabled()
    {
        // Any state other than Disabled counts as enabled, Disconnected included.
        return this.Status().Status() != DeviceTrackStatusEnum.Disabled;
    }

    public boolean Connected()
    {
        return this.Status().Status() == DeviceTrackStatusEnum.Connected ? true : false;
    }

    public DeviceTrackStatusEnum DeviceTrackStatusGet()
    {
        return Status().Status();
    }

    public DeviceTrackStatus Status()
    {
        return _status;
    }

    /**
     * Returns the flags object held inside the shared full tracking record rather than a snapshot,
     * so later tracking sends change what callers see.
     */
    public GPSDeviceStatusFlags DeviceStatus()
    {
        return _tfd.DeviceStatusFlags;
    }

    public boolean AlarmIsOn()
    {
        // True unless AlarmReason reports no input; AlarmIsOnByApp looks only at the external-app
        // reason.
        return !_tfd.AlarmReason.isNoInput();
    }

    public boolean AlarmIsOnByApp()
    {
        return _tfd.AlarmReason.isExternalApp();
    }

    public TaximeterConnectionChecker TaximeterConnectionGet()
    {
        return _taxCon;
    }

    @Override
    public void Dispose()
    {
        // Close
        WriteLog(Log.LogType.INF, "Disposing...");
        // Disabling first disconnects the socket and sets Disabled before the timer, listeners and
        // threads are torn down.
        Enable(false);

        // Close resources
        _tmrFullTrack.Dispose();
        // Unregisters the same seven taximeter registrations made in Init, so no taximeter event
        // reaches the manager after disposal.
        _tax.getComTax2ProtocolManager().unregisterOnNewMessageListener(_taxList);
        _tax.OnGeneralInfoResponseReceived.unregisterListener(_taxList);
        _tax.OnOdometerResponseReceived.unregisterListener(_taxList);
        _tax.OnTaximeterStatusResponseReceived.unregisterListener(_taxList);
        _tax.OnGPSInfoRequestReceived.unregisterListener(_taxList);
        _tax.OnClockDataResponseReceived.unregisterListener(_taxList);
        _tax.OnFileDataResponseReceived.unregisterListener(_taxList);
        _locationManager.removeUpdates(_locListener);
        _telmng.listen(_phoneList, PhoneStateListener.LISTEN_NONE);
        _thConn.Dispose();
        _taxCon.Dispose();
        _thRes.Dispose();
        _dtc.Dispose();
        WriteLog(Log.LogType.INF, "Disposed");
    }

    public void Enable(boolean on)
    {
        // Enabling only moves Disabled to Disconnected; connecting and logging in go through
        // StartAndWaitConnectionSuccess and SendLoginData. Enabling while enabled, or disabling
        // while Disabled, changes nothing.
        if (on && Status().Status() == DeviceTrackStatusEnum.Disabled)
            Status().StatusSet(DeviceTrackStatusEnum.Disconnected);
        else if (!on)
            if (Status().Status() != DeviceTrackStatusEnum.Disabled)
            {
                // Stop client and set status
                _ds.Disconnect();
                Status().StatusSet(DeviceTrackStatusEnum.Disabled);
            }
    }

    /**
     * messageParameters needs at least one entry, because get(0) throws on an empty list; the
     * first parameter supplies the array passed as the message's second argument, and
     * ParameterListCommandGet over the whole list supplies the command for the generic body.
     */
    public SendDataResult SendMessageAndWaitAck(List<ComTax5Parameter> messageParameters, int ackTimeOut_ms)
    {
        // Create message and send
        ComTax5Message ct5 = new ComTax5Message<ComTax5Body_Generic>(
                messageParameters.toArray(new ComTax5Parameter[0]),
                messageParameters.get(0).ArrayGet(),
                new ComTax5Body_Generic(ComTax5Parameter.ParameterListCommandGet(messageParameters)));
        return _dtc.SendMessageAndWaitAck(ct5, ackTimeOut_ms);
    }

    public void AlarmStatusSet(boolean activate)
    {
        // The external-app flag is changed, and a forced full tracking send made, only when the
        // requested state differs. The alarm event fires on every call and reports whether any
        // alarm reason is set.
        if (_tfd.AlarmReason.isExternalApp() != activate)
        {
            // Set flag
            WriteLog(Log.LogType.INF, "Alarm External App set: " + (activate ? "ON" : "OFF "));
            _tfd.AlarmReason.setExternalApp(activate);

            // Send tracking status
            TrackingFullSend(true);
        }

        // Alarm status
        DeviceTrackAlarmStatusChangedFire(this, AlarmIsOn(), _tfd.AlarmReason);
    }

    /**
     * Looks at the current status rather than the argument: while not closing and Connected, a
     * forced full tracking send runs on a worker thread so the server gets fresh data right after
     * login. Handlers are notified for every status.
     */
    public void OnDeviceTrackStatusChanged(DeviceTrackStatusEnum status)
    {
        // Tracking
        if (!_status.Closing)
            if (_status.Status() == DeviceTrackStatusEnum.Connected)
                SendTrackingFullThread(true);

        // Redirect to external handlers
        DeviceTrackStatusChangedFire(this, status);
    }

    public boolean StartAndWaitConnectionSuccess(InetAddress ipAddress, int port, int connectionTimeOut_ms)
    {
        // Returns Connect's result for the given timeout in ms; Connected status still needs
        // SendLoginData.
        _ds.EndPointSet(ipAddress.getHostAddress(), port);
        return _ds.Connect(connectionTimeOut_ms);
    }

    public void TaxConnectedSet(boolean connected)
    {
        // Logs every call, as info when connected and as a warning otherwise, but updates
        // Tax_Connected and forces a full tracking send only on an actual change.
        Log.LogType tp = connected ? Log.LogType.INF : Log.LogType.WRN;
        WriteLog(tp, "Taximeter: " + (connected ? "CONNECTED" : "DISCONNECTED"));
        if (this.Status().Tax_Connected != connected)
        {
            this.Status().Tax_Connected = connected;
            SendTrackingFullThread(true);
        }
    }

    public SendDataResult SendConfigurationParameters(DeviceTrackParameter[] parArray)
    {
        return _dtc.SendConfigurationParametersData(parArray);
    }

    /**
     * Order matters: the taximeter clock is read first, which can block up to 1000 ms, and the
     * login-answer event is reset before sending so only an answer to this attempt ends the wait.
     */
    public boolean SendLoginData(int timeOut_ms)
    {
        // Get taximeter datetime
        _dtc._loginData.ClientDateTime = TaxClockAsk();

        // Login data
        _mreWaitLA.reset(false);
        // The Tag holds the Boolean set by OnLoginAnswerReceived. A failed send, a timeout or a
        // rejected login returns false and leaves the status unchanged; on success the status
        // becomes Connected and general info is requested from the taximeter.
        if (_dtc.SendLogin(_dtc._loginData) == SendDataResult.OK)
            if (_mreWaitLA.waitOne(timeOut_ms))
                if ((Boolean) _mreWaitLA.Tag)
                {
                    WriteLog(Log.LogType.INF, "Login performed");
                    Status().StatusSet(DeviceTrackStatusEnum.Connected);
                    _tax.askGeneralInfo();
                    return true;
                }
        return false;
    }


    // *********************** Implementation ***********************
    @SuppressLint("MissingPermission")
    private void Init(Context context, TaximeterManager taxManager, String serverIP, int serverPort, ILoggerHandler log, String gpsDevice)
    {
        // Save reference
        _c = context;
        // Setup runs in a fixed order: references and config, GPS, initial status, timer, socket
        // and client, taximeter listeners, resender, connection checkers and signal listener.
        _tax = taxManager;

        // Config
        _config = new DeviceTrackConfig();
        _config.RemoteEndpointIP = serverIP;
        _config.RemoteEndpointPort = serverPort;

        // Log
        _ilog = log;

        // Setup GPS data manager
        _gps = new GpsParser();
        // register a listener using the gps manager object
        _locationManager = (LocationManager) _c.getSystemService(Context.LOCATION_SERVICE);
        // Updates are requested from gpsDevice with zero minimum time and distance. This listener
        // discards the Location; position data reach the status through the GpsParser attached
        // below and its PositionDataReceived callback.
        _locListener = new LocationListener()
        {
            @Override
            public void onLocationChanged(Location location)
            {
                location.toString();
            }
        };
        _locationManager.requestLocationUpdates(gpsDevice, 0, 0, _locListener);
        // Attach the GPS parser to the location manager
        LocationManagerHelper.addGpsListener(_locationManager, _gps);
        _gps.GpsListenerAdd(_gpsList);

        // Set initial status
        _status = new DeviceTrackStatus(this);
        // In the resend map, codes mapped to true are sent with an ack wait and requeued on
        // failure, and codes mapped to false are sent once, only while Connected. Either way the
        // key lets onNewMessage forward the code even when it is absent from the forward list.
        _status.Tax_Ct2MsgResend = new HashMap<String, Boolean>();
        _status.Tax_Ct2MsgResend.put("V1", true);
        _status.Tax_Ct2MsgResend.put("SF", true);
        _status.Tax_Ct2MsgResend.put("V6", true);
        _status.Tax_Ct2MsgResend.put("PA", true);
        _status.Tax_Ct2MsgResend.put("SG", false);
        _status.Tax_Ct2MsgResend.put("V3", false);
        _status.LastReceivedMessage = Utilities.DateTimeAndroidGet(0);
        _status.LastFullTracking = Utilities.DateTimeAndroidGet(0);
        _status.LastLiteTracking = Utilities.DateTimeAndroidGet(0);
        _status._status = DeviceTrackStatusEnum.Disabled;
        _status.Tax_Ct2ResendOnce = new ArrayList<>();
        // Taximeter and GPS start out marked as connected and communicating, so the first
        // TaxConnectedSet(false) counts as a change and triggers a send.
        _status.Tax_Connected = true;
        _status.Gps_Comunicating = true;

        // Full tracking timer
        _tmrFullTrack = new TimerEx();
        _tmrFullTrack.TickListenerAdd(_tmrTrackingTick);
        // The timer is created disabled, with a period of TrackingFullTime seconds converted to
        // milliseconds.
        _tmrFullTrack.Enable(false, _config.TrackingFullTime * 1000);

        // Socket
        _ds = SocketDataSource.CreateSocketStandard(serverIP, serverPort);

        // Create client
        _dtlist = new DTCList();
        _dtc = new DeviceTrackClient(_c, _ilog, _ds);
        _dtc.DeviceTrackListenerAdd(_dtlist);
        _dtc.MessageReceivedListenerAdd(_dtlist);
        _dtc.ConnectionStatusChangedListenerAdd(_dtlist);

        // Taximeter listeners
        _taxList = new TaxListener(this);
        // A single TaxListener serves all seven taximeter registrations, and Dispose removes it
        // from each of them.
        _tax.getComTax2ProtocolManager().registerOnNewMessageListener(_taxList);
        _tax.OnGeneralInfoResponseReceived.registerListener(_taxList);
        _tax.OnOdometerResponseReceived.registerListener(_taxList);
        _tax.OnTaximeterStatusResponseReceived.registerListener(_taxList);
        _tax.OnGPSInfoRequestReceived.registerListener(_taxList);
        _tax.OnClockDataResponseReceived.registerListener(_taxList);
        _tax.OnFileDataResponseReceived.registerListener(_taxList);

        // Resender
        _thRes = new ThreadResender(this);
        _thRes.UnSentLoad();

        // Check connection timer
        _thConn = new ThreadCheckConn(this);

        // Taximeter connection
        _taxCon = new TaximeterConnectionChecker(_tax, 4500, 2000);
        // A connect does not mark the taximeter connected by itself: InitTaxCmd runs the handshake
        // and calls TaxConnectedSet(true) only if it finishes while still connected. A disconnect
        // goes straight to TaxConnectedSet(false).
        _taxCon.ConnectionStatusChangedListenerAdd(new IProtocolConnectionStatusHandler()
        {
            @Override
            public void OnConnectionStatusChanged(Object sender, boolean connected)
            {
                if (connected)
                {
                    // Init taximeter data
                    InitTaxCmd();
                }
                else
                    // Not connected
                    TaxConnectedSet(connected);
            }
        });

        // GSM Signal level
        _phoneList = new PhoneList();
        _telmng = (TelephonyManager) _c.getSystemService(Context.TELEPHONY_SERVICE);
        // Signal strength changes update MobileSignalLevel in the shared full tracking record
        // until Dispose stops listening with LISTEN_NONE.
        _telmng.listen(_phoneList, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /** Switches manager's tracking on or off. */
    public static void setEnabled(DeviceTrackManager manager, boolean on)
    {
        manager.Enable(on);
    }

    /** Runs the taximeter's init commands for manager (on their own thread). */
    public static void runTask(DeviceTrackManager manager)
    {
        manager.InitTaxCmd();
    }

    /**
     * Runs three request/answer steps on its own thread in a fixed order: odometer, general info,
     * serial number. Each step stores its wait value, sends the request and waits, and the
     * matching TaxListener callback moves the tag to the OK value. A timeout or a wrong tag
     * repeats the request, and each loop stops if the taximeter disconnects, so the remaining
     * steps and the final flag are skipped.
     */
    private void InitTaxCmd()
    {
        // Run thread
        UtilitiesAndroid.ThreadRun(() ->
        {
            // Odometer
            while (_taxCon.IsConnected())
            {
                // Ask
                _mreTaxInit.reset(TAX_INIT_WAIT_ODO);
                // Retried every 1300 ms until onOdometerResponse answers while the tag is still
                // TAX_INIT_WAIT_ODO; the general-info and serial-number steps retry every 1100 ms.
                _tax.setOdometerTrigger(false, 1);

                // Wait for answer
                if (_mreTaxInit.waitOne(1300))
                    if (_mreTaxInit.Tag.equals(TAX_INIT_WAIT_ODO_OK))
                        break;
            }

            // General info
            while (_taxCon.IsConnected())
            {
                // Ask
                _mreTaxInit.reset(TAX_INIT_WAIT_GI);
                _tax.askGeneralInfo();

                // Wait for answer
                if (_mreTaxInit.waitOne(1100))
                    if (_mreTaxInit.Tag.equals(TAX_INIT_WAIT_GI_OK))
                        break;
            }

            // Serial number
            while (_taxCon.IsConnected())
            {
                // Ask
                _mreTaxInit.reset(TAX_INIT_WAIT_SER);
                _tax.setupRequestFileData(TransferFileTypes.SerialNum);

                // Wait for answer
                if (_mreTaxInit.waitOne(1100))
                    if (_mreTaxInit.Tag.equals(TAX_INIT_WAIT_SER_OK))
                        break;
            }

            // Wait reset
            _mreTaxInit.Tag = TAX_INIT_WAIT_NONE;

            // Taximeter connected
            if (_taxCon.IsConnected())
            {
                // Reached only when the taximeter is still connected after all three steps. The
                // tag is reset to NONE just before, so answers that arrive late no longer match
                // any wait value.
                TaxConnectedSet(true);
                _status.TaxInited = true;
            }
        });
    }

    /**
     * Runs the tick handler on a new thread with forcedSend as its state, so a forced send also
     * restarts the full tracking timer period, as a real tick does.
     */
    private void SendTrackingFullThread(boolean forcedSend)
    {
        UtilitiesAndroid.ThreadRun(() ->
        {
            // Simulate tick
            _tmrTrackingTick.OnTimerTick(forcedSend);
        });
    }

    /**
     * Reads the clock before taking _trcDataLck, so its wait of up to 1000 ms does not block GPS
     * and odometer updates. GPS and taximeter values are then copied under the lock so they come
     * from consistent samples, and the emergency flag afterwards follows whether any AlarmReason
     * flag is set.
     */
    @SuppressLint("MissingPermission")
    public void SendTrackingFull(boolean sendAlways)
    {
        // Update tracking data with gps
        _tfd.ClientDateTime = TaxClockAsk();
        synchronized (_trcDataLck)
        {
            // Set device status data
            _tfd.DeviceStatusFlags.setGpsAntennaFailure(_status.Gps_Antenna != 2);
            _tfd.GpsFix = _status.Gps_FixMode();

            // Gps data
            if (_status.Gps_Gsa != null)
            {
                // HDOP goes out in tenths, e.g. 1.2 becomes 12, capped at 127 (12.7) to fit the
                // signed byte. Without GSA data, -1 and zero satellites are sent.
                _tfd.GpsHDOP = (byte) Math.min(_status.Gps_Gsa.HDOP * 10, Byte.MAX_VALUE);
                _tfd.GpsSatellites = (byte) _status.Gps_Gsa.SatellitesUsed.size();
            } else
            {
                _tfd.GpsHDOP = -1;
                _tfd.GpsSatellites = 0;
            }

            if (_status.Gps_Rmc != null)
            {
                _tfd.GpsHeading = (short) _status.Gps_Rmc.Direction_deg;
                // Coordinates go out as whole millionths of a degree, truncated toward zero, e.g.
                // 45.4642 becomes 45464200. Without an RMC sample, zeros and a fixed fallback time
                // are sent.
                _tfd.GpsLatitude = (int) (_status.Gps_Rmc.Latitude_deg * 1000000);
                _tfd.GpsLongitude = (int) (_status.Gps_Rmc.Longitude_deg * 1000000);
                _tfd.GpsSpeed = (byte) (_status.Gps_Rmc.Speed_kmH);
                _tfd.GpsTime = _status.Gps_Rmc.GpsTime;
            }else
            {
                _tfd.GpsHeading = 0;
                _tfd.GpsLatitude = 0;
                _tfd.GpsLongitude = 0;
                _tfd.GpsSpeed = 0;
                _tfd.GpsTime = Utilities.DateTimeAndroidGet(1970, 0, 1).getTime();
            }

            // Taximeter data
            if (_status.Tax_Odometer != null)
            {
                // Without odometer data the taximeter values already in _tfd are kept, whereas the
                // GPS fields are zeroed.
                _tfd.TaximeterSpeed = (byte) _status.Tax_Odometer.RealTimeSpeed;
                _tfd.TaximeterTotalDistance = (int) _status.Tax_Odometer.TotalDistance;
                _tfd.TaximeterTotalHiredDistance = (int) _status.Tax_Odometer.TotalHiredDistance;
            }
            _tfd.TaximeterStatus = _status.Tax_State();
        }

        // Set mobile data service
        _tfd.MobileDataServiceSet(_telmng.getDataNetworkType());

        // Set alarm flag
        _tfd.DeviceStatusFlags.setEmergencyStatus(_tfd.AlarmReason.NoFlagsCheck() ? false : true);

        // Send
        if (sendAlways || _thRes.QueueLen() <= _config.QueueLimit1)
        {
            // Send message
            RefType<ComTax5MessageBase> ct5 = new RefType<>();
            // A send that is not forced is skipped when the resender queue holds more than
            // QueueLimit1 entries; with a limit of 10, a queue of 11 skips this report. A result
            // other than OK puts the message parameters, returned through ct5, on the resender
            // queue.
            if (_dtc.SendFullTrackingAndWaitAck(_tfd, _config.AckTimeOut, ct5, !this.Connected()) != SendDataResult.OK)
            {
                WriteLog(Log.LogType.INF, "Tracking full not sent, enqueue");
                _thRes.EnqueueUnSent(Utilities.Array2List(ct5.V.ParametersGet()));
            }
        }

        // Save last parameters
        _status.LastFullTracking = Utilities.DateTimeNow();
        // Timestamps and distance are updated even when the queue limit skipped the report, and a
        // full report also counts as the latest lite report.
        _status.LastLiteTracking = Utilities.DateTimeNow();
        _status.LastLiteTrackingDist = _tfd.TaximeterTotalDistance;
    }

    /**
     * Builds a separate lite report under the same lock, without HDOP, satellite or status fields.
     * It is sent once; its result is not checked and nothing is queued.
     */
    public void SendTrackingLite()
    {
        TrackingLiteData tracking = new TrackingLiteData();

        // Update tracking data with gps
        tracking.ClientDateTime = TaxClockAsk();
        synchronized (_trcDataLck)
        {
            tracking.GpsFix = _status.Gps_FixMode();

            if (_status.Gps_Rmc != null)
            {
                tracking.GpsHeading = (short) _status.Gps_Rmc.Direction_deg;
                tracking.GpsLatitude = (int) (_status.Gps_Rmc.Latitude_deg * 1000000);
                tracking.GpsLongitude = (int) (_status.Gps_Rmc.Longitude_deg * 1000000);
                tracking.GpsSpeed = (byte) (_status.Gps_Rmc.Speed_kmH / 10);
                tracking.GpsTime = _status.Gps_Rmc.GpsTime;
            }else
            {
                tracking.GpsHeading = 0;
                tracking.GpsLatitude = 0;
                tracking.GpsLongitude = 0;
                tracking.GpsSpeed = 0;
                tracking.GpsTime = Utilities.DateTimeAndroidGet(1970, 0, 1, true).getTime();
            }

            // Taximeter data
            if (_status.Tax_Odometer != null)
            {
                tracking.TaximeterSpeed = (byte) _status.Tax_Odometer.RealTimeSpeed;
                tracking.TaximeterTotalDistance = (int) _status.Tax_Odometer.TotalDistance;
            }
        }

        // Send message
        _dtc.SendLiteTracking(tracking);

        // Save last parameters
        _status.LastLiteTracking = Utilities.DateTimeNow();
        _status.LastLiteTrackingDist = tracking.TaximeterTotalDistance;
    }

    /**
     * Blocks up to 1000 ms for onClockDataResponse to set the event with the taximeter's answer.
     * The event is reset before asking, and on timeout a warning is logged and a fixed fallback
     * date is returned.
     */
    private Date TaxClockAsk()
    {
        // Ask time to taximeter
        _mreTaxClock.reset(null);
        _tax.askClock(true);

        // Wait answer
        if (_mreTaxClock.waitOne(1000))
            return ((ClockDataResponse) _mreTaxClock.Tag).getDate().getTime();
        else
        {
            WriteLog(Log.LogType.WRN, "Taximeter clock not received");
            return Utilities.DateTimeAndroidGet(2008, 0, 1, true).getTime();
        }
    }

    /**
     * Always goes through a worker thread, so callers never block on the ack wait.
     */
    public void TrackingFullSend(boolean forcedSend)
    {
        SendTrackingFullThread(forcedSend);
    }


    // *********************** Listeners ***********************
    // Device track
    public class DTCList implements
            DeviceTrackClient.IDeviceTrackListener,
            IProtocolConnectionStatusHandler,
            ComTax5Manager.IComTax5MessageListener
    {
        // Command request
        @Override
        public void OnCommandRequestReceived(Object sender, ComTax5Message<DeviceTrackClient.ComTax5Body_CommandRequest> ct5)
        {
            // Commands are logged first, then ignored while closing or not Connected.
            WriteLog(Log.LogType.INF, "RX Command: " + ct5.BodyGet().toString());

            // Invalid status
            if (Status().Closing || Status().Status() != DeviceTrackStatusEnum.Connected)
                return;

            // Filter command
            switch (ct5.BodyGet().RequestedCommandGet())
            {
                // Each command runs on its own thread so this callback does not wait for acks. A
                // full tracking request is not forced, so the queue limit applies, and unknown
                // commands do nothing.
                case DeviceTrackClient.DeviceTrackCmd_Ping:
                    // Ping - Sending thread
                    UtilitiesAndroid.ThreadRun(() ->
                    {
                        // Send ping
                        _dtc.SendPing();
                    });
                    break;
                case DeviceTrackClient.DeviceTrackCmd_TrackingFull:
                    // Tracking
                    SendTrackingFullThread(false);
                    break;
                case DeviceTrackClient.DeviceTrackCmd_TrackingLite:
                    // Tracking lite
                    UtilitiesAndroid.ThreadRun(() ->
                    {
                        // Send lite tracking
                        SendTrackingLite();
                    });
            }
        }

        // Comtax2 message received
        @Override
        public void OnComTax2MessageReceived(Object sender, ComTax5Message<DeviceTrackClient.ComTax5Body_ComTax2Message> ct5)
        {
            WriteLog(Log.LogType.INF, "Rx Command CT2: " + ct5.BodyGet().toString());

            // Add pending AnsCT2
            if (ct5.BodyGet().AnsCt2Requested())
                synchronized (_ct2SendOnceLck)
                {
                    // The expected answer code is recorded before the message reaches the
                    // taximeter, so even a fast reply finds it and is forwarded even if
                    // configuration would exclude it; one entry is added per request.
                    _status.Tax_Ct2ResendOnce.add(ct5.BodyGet().AnsCt2CommandStringGet());
                }

            // Set to taximeter
            _tax.getComTax2ProtocolManager().sendComTax2Message(new ComTax2Message(ct5.BodyGet()));

            // Cmd E4 - Disable alarm
            if (ct5.BodyGet().Ct2CommandStringGet().equals("E4"))
            {
                // E4 is forwarded to the taximeter like any other message; then every alarm reason
                // is cleared, handlers get the new state, and a forced full tracking send reports
                // it.
                WriteLog(Log.LogType.INF, "Alarm disabled by server");
                _tfd.AlarmReason.MaskSet((byte) 0);
                _status.IsInAlarm = false;
                DeviceTrackAlarmStatusChangedFire(sender, _status.IsInAlarm, _tfd.AlarmReason);
                SendTrackingFullThread(true);
            }
        }

        // Connection status
        @Override
        public void OnConnectionStatusChanged(Object sender, boolean connected)
        {
            // Log
            WriteLog(Log.LogType.INF, "Socket: " + (connected ? "CONNECTED" : "DISCONNECTED"));

            // Not connected
            if (Status().Status() != DeviceTrackStatusEnum.Disabled)
                if (!connected)
                    Status().StatusSet(DeviceTrackStatusEnum.Disconnected);
        }

        // Ct5 Ack Received
        @Override
        public void OnCt5AckReceived(Object sender, ComTax5Message<ComTax5Body_Ack> ct5)
        {
            // Last received message
            Status().LastReceivedMessage = Utilities.DateTimeNow();
        }

        // Message sent
        @Override
        public void OnCt5MessageSent(Object sender, ComTax5MessageBase ct5, SendDataResult result)
        { }

        // Message received
        @Override
        public void OnCt5MessageReceived(Object sender, ComTax5MessageBase ct5, boolean isAck)
        {
            // Last received message
            Status().LastReceivedMessage = Utilities.DateTimeNow();
        }

        // Parameter request received
        @Override
        public void OnConfigurationParameterRequestReceived(Object sender, ComTax5Message<DeviceTrackClient.ComTax5Body_ConfigurationParameterRequest> ct5)
        {
            // Log
            WriteLog(Log.LogType.INF, "Parameter request received: " + Utilities.ArrayPrint(" | ", ct5.BodyGet().RequestedParameters()));

            // Redirect to external handlers
            DeviceTrackConfigurationParameterRequestedFire(this, ct5.BodyGet().RequestedParameters());
        }

        // Parameter set received
        @Override
        public void OnConfigurationParameterSetReceived(Object sender, ComTax5Message<DeviceTrackClient.ComTax5Body_ConfigurationParameterSet> ct5)
        {
            // Log
            WriteLog(Log.LogType.INF, "Parameter set received: " + Utilities.ArrayPrint(" | ", ct5.BodyGet().ConfigurationParameters()));

            // Redirect to external handlers
            DeviceTrackConfigurationParameterSetFire(this, ct5.BodyGet().ConfigurationParameters());
        }

        // Login Answer received
        @Override
        public void OnLoginAnswerReceived(Object sender, ComTax5Message<DeviceTrackClient.ComTax5Body_LoginAnswer> ct5)
        {
            // Log
            WriteLog((ct5.BodyGet().LoginResultIsOk() ? Log.LogType.INF : Log.LogType.WRN), "Login Answer: " + ct5.BodyGet().toString());
            // Wakes SendLoginData with the login result as the event's Boolean tag.
            _mreWaitLA.set(ct5.BodyGet().LoginResultIsOk());
        }
    }


    // Data
    TrackingFullData _tfd = new TrackingFullData();
    TrackingLiteData _tld = new TrackingLiteData();
    /**
     * Guards Tax_Ct2ResendOnce, which the server callback adds to and onNewMessage reads and
     * removes from on different threads.
     */
    Object _ct2SendOnceLck = new Object();
    /**
     * Guards the GPS samples and odometer data in _status, and the copies of them placed in
     * tracking reports.
     */
    Object _trcDataLck = new Object();
    /**
     * Login-answer wait; the Tag carries the Boolean result.
     */
    ManualResetEvent _mreWaitLA = new ManualResetEvent(false);
    /**
     * Taximeter clock wait; the Tag carries the ClockDataResponse.
     */
    ManualResetEvent _mreTaxClock = new ManualResetEvent(false);
    /**
     * Init handshake event; its Tag starts at TAX_INIT_WAIT_NONE and holds the current wait state.
     */
    ManualResetEvent _mreTaxInit = new ManualResetEvent(false, TAX_INIT_WAIT_NONE);
    IGpsListener _gpsList = new IGpsListener()
    {
        // Gps_SampleReceived is set outside the lock, while RMC and GSA are replaced together
        // under it, so a report never pairs one sample's position with another's satellites.
        // Either can be null, and reports then send zeros or defaults.
        @Override
        public void PositionDataReceived(GpsParser.RmcData rmcData, GpsParser.GsaData gsaData)
        {
            // Set sample received
            _status.Gps_SampleReceived = true;

            // Set position data
            synchronized (_trcDataLck)
            {
                _status.Gps_Rmc = rmcData;
                _status.Gps_Gsa = gsaData;
            }
        }

        @Override
        public void SatellitesDataReceived(List<GpsParser.SatelliteData> satList)
        { }
    };

    // Taximeter listener
    public class TaxListener implements
            NewComTax2MessageListener,
            GeneralInfoResponseListener,
            OdometerResponseListener,
            TaximeterStatusResponseListener,
            GPSInfoRequestReceivedListener,
            ClockDataResponseListener,
            FileDataResponseListener
    {
        DeviceTrackManager _dtm;

        public TaxListener(DeviceTrackManager dtm)
        {
            _dtm = dtm;
        }

        /**
         * A code found in Tax_Ct2ResendOnce is consumed, one entry per message, and always sent.
         * Any other code is dropped if configuration excludes it, or if it is neither a resend-map
         * key nor in the forward list. For example, an unexcluded "V1" is sent with ack, "SG" is
         * sent without ack, and a code in neither list is dropped unless the server asked for it.
         */
        @Override
        public void onNewMessage(ComTax2Message ct2Message)
        {
            // Filter message
            String cm = ct2Message.Ct2CommandStringGet();
            boolean dtSend = true;
            boolean forcedSend = false;

            synchronized (_ct2SendOnceLck)
            {
                if (_status.Tax_Ct2ResendOnce.contains(cm))
                {
                    _status.Tax_Ct2ResendOnce.remove(cm);
                    forcedSend = true;
                }
            }
            if (!forcedSend && _config.ExcludeMessagesPresent(cm))
                dtSend = false;
            if (!forcedSend && !_status.Tax_Ct2MsgResend.containsKey(cm) && !_config.ForwardMessagesPresent(cm))
                dtSend = false;

            // Send to DeviceTrack
            if (dtSend)
                if (!_status.Closing)
                    UtilitiesAndroid.ThreadRun(() ->
                    {
                        // Send message to DeviceTrack
                        if (_status.Tax_Ct2MsgResend.containsKey(cm) && _status.Tax_Ct2MsgResend.get(cm))
                        {
                            // Send message and check Ack
                            RefType<List<ComTax5Parameter>> msg = new RefType<List<ComTax5Parameter>>();
                            // A map value of true means send and wait for the ack; on failure the
                            // parameters built for the message, returned through msg, go to the
                            // resender queue. Any other forwarded code, including forced ones
                            // missing from the map, is sent once without ack and only while
                            // Connected.
                            if (_dtc.SendComTax2CommandAndWaitAck(ct2Message, msg, _config.AckTimeOut, _status.ForceFailure()) != SendDataResult.OK)
                            {
                                // Re enqueue message in list
                                WriteLog(Log.LogType.INF, "Sending ct2 message failed " + ct2Message.toString());
                                _thRes.EnqueueUnSent(msg.V);
                            }
                        } else
                        {
                            // Send message
                            if (_status.Status() == DeviceTrackStatusEnum.Connected)
                                _dtc.SendComTax2Command(ct2Message, false);
                        }
                    });
        }

        @Override
        public void onGeneralInfoResponse(Object sender, GeneralInfoResponse generalInfoResponse)
        {
            // Set general info
            _status.Tax_GeneralInfo = generalInfoResponse.getGeneralInfo();
            // General info is stored in the status and passed to the client for login data. The
            // tag check releases only the InitTaxCmd general-info step; answers at other times,
            // such as after login, just update the data.
            _dtc.LoginDataSet(generalInfoResponse.getGeneralInfo());

            // Init wait taximeter
            if (_mreTaxInit.Tag.equals(TAX_INIT_WAIT_GI))
                _mreTaxInit.set(TAX_INIT_WAIT_GI_OK);
        }

        @Override
        public void onOdometerResponse(Object sender, OdometerResponse odometerResponse)
        {
            // Odometer data is replaced under the tracking lock because SendTrackingFull and
            // SendTrackingLite read it under that same lock.
            synchronized (_trcDataLck)
            {
                // Set odometer data
                _status.Tax_Odometer = odometerResponse.getOdometerData();
            }

            // Init wait taximeter
            if (_mreTaxInit.Tag.equals(TAX_INIT_WAIT_ODO))
                _mreTaxInit.set(TAX_INIT_WAIT_ODO_OK);
        }

        @Override
        public void onTaximeterStatusResponse(Object sender, TaximeterStatusResponse taximeterStatusResponse)
        {
            // Set status
            if (_status.Tax_MeterStatus != taximeterStatusResponse.getTaximeterStatus())
            {
                // A changed taximeter status triggers a forced full tracking send; an unchanged
                // one is ignored.
                _status.Tax_MeterStatus = taximeterStatusResponse.getTaximeterStatus();
                SendTrackingFullThread(true);
            }
        }

        @Override
        public void onGPSInfoRequestReceived(Object o, GPSInfoRequest gpsInfoRequest)
        {
            // Fix encode
            int fe = 0;
            // Fix modes map to 2 for 2D and 3 for 3D, and anything else to 0. Gps_Rmc is read once
            // into a local so both coordinates come from one sample even if the GPS thread
            // replaces it, and zeros are sent when there is none.
            if (_status.Gps_FixMode() == TrackingFullData.FixMode.Fix2D)
                fe = 2;
            else if (_status.Gps_FixMode() == TrackingFullData.FixMode.Fix3D)
                fe = 3;

            // Set data
            GpsParser.RmcData rmc = _status.Gps_Rmc;
            _tax.sendGpsInfoRequestAnswer(
                    (byte) fe,
                    rmc != null ? rmc.Latitude_mmin : 0,
                    rmc != null ? rmc.Longitude_mmin : 0);
        }

        @Override
        public void onClockDataResponse(Object sender, ClockDataResponse clockDataResponse)
        {
            // Set clock
            _mreTaxClock.set(clockDataResponse);
        }

        @Override
        public void onFileDataResponse(Object sender, FileDataResponse fileDataResponse)
        {
            // Set serial number
            if (_mreTaxInit.Tag.equals(TAX_INIT_WAIT_SER))
                if (fileDataResponse.getFileData().length == 4)
                {
                    // Accepted only during the serial-number step and only with exactly four
                    // bytes, read as an int from offset 0 and stored in decimal in the login data.
                    // Any other length leaves the step waiting until it retries.
                    _dtc._loginData.TaximeterSerial = Integer.toString(SerializeData.IntDeSer(fileDataResponse.getFileData(), 0));
                    WriteLog(Log.LogType.INF, "Taximeter serial: " + _dtc._loginData.TaximeterSerial);
                    _mreTaxInit.set(TAX_INIT_WAIT_SER_OK);
                }
        }
    }

    // Phone list
    public class PhoneList extends PhoneStateListener
    {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength)
        {
            super.onSignalStrengthsChanged(signalStrength);

            // getLevel gives the signal bar level, 0 to 4, stored as a byte for the next full
            // tracking report.
            _tfd.MobileSignalLevel = (byte) signalStrength.getLevel();
        }
    }

    /**
     * Tick handler shared by the timer and SendTrackingFullThread; its state must be a Boolean
     * telling whether the send bypasses the queue limit.
     */
    TimerEx.ITimerExTick _tmrTrackingTick = new TimerEx.ITimerExTick()
    {
        @Override
        public void OnTimerTick(Object state)
        {
            // Ticks after closing do nothing and do not rearm the timer. Otherwise the period is
            // reset to TrackingFullTime seconds before sending, so the next tick is counted from
            // this one.
            if (_status.Closing)
                return;

            // Get forced send
            boolean forcedSend = (Boolean) state;

            // Set tracking timer
            _tmrFullTrack.Change(_config.TrackingFullTime * 1000);

            // Send tracking
            SendTrackingFull(forcedSend);
        }
    };
}
