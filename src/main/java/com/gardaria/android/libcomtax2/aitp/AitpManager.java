/*
 * Exposes the AITP command set to the rest of the app and turns incoming AITP messages into
 * events. Each public command method builds one request message and passes it either to
 * onSendComTax2Message, which sends without waiting, or to sendComTax2MessageAndWaitAnswer, which
 * is given the expected answer's COMMAND key and a timeout and whose result is downcast to the
 * matching response class. Incoming traffic goes the other way: the constructor enters the answer
 * and notification classes in _knownTypes, and the overridden hooks shouldFireEvent and
 * onFireEvent cast each message to IAitpMessage and let it act on this manager. The public event
 * fields are where listeners attach to receive those messages. A few methods choose their payload
 * by product family through Platforms, and several overloads reorder or zero-fill the six
 * control-signal words before sending.
 */
package com.gardaria.android.libcomtax2.aitp;

import android.content.Context;

import com.gardaria.android.libcomtax2.aitp.events.AitpSoftwareVersionResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.AlarmStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.AnalogInputStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.BTProgFeedbackReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.BTStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.BracketStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.CanFwProgStatusReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.CanFwVersionResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.ClockDataResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.ControlSignalsStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.DisplayDimmerTableResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.EESetupResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.FirmwareTypeResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.HardwareInfoResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.HardwareKeyFOPressedReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.HardwareKeyMDTPressedReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.HardwareKeyMDTReleasedReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.HardwareKeyXOPressedReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.IOStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.KLineDataResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.LightIntensityResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.MagReaderErrorResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.MagReaderTrackDataResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.OdometerResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.OneWireDeviceListResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.OneWireDeviceReadResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.OneWireDeviceWriteResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.ScannerStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.SpecialIOStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.SpecialIOTriggeredReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.StealthModeStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.SystemShutdownNotificationReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.TaximeterIOStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.TaximeterPulseOutputLightResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.TemperatureResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.USBModeResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.USBPDStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.UpsStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.events.WiFiResponseReceivedEvent;
import com.gardaria.android.libcomtax2.aitp.messages.AitpSoftwareVersionRequest;
import com.gardaria.android.libcomtax2.aitp.messages.AitpSoftwareVersionResponse;
import com.gardaria.android.libcomtax2.aitp.messages.AlarmDisableRequest;
import com.gardaria.android.libcomtax2.aitp.messages.AlarmEnableRequest;
import com.gardaria.android.libcomtax2.aitp.messages.AlarmStatusRequest;
import com.gardaria.android.libcomtax2.aitp.messages.AlarmStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.AnalogInputStatusRequest;
import com.gardaria.android.libcomtax2.aitp.messages.AnalogInputStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.BTBondingTableClear;
import com.gardaria.android.libcomtax2.aitp.messages.BTConfigSend;
import com.gardaria.android.libcomtax2.aitp.messages.BTDisconnectDevice;
import com.gardaria.android.libcomtax2.aitp.messages.BTHwReset;
import com.gardaria.android.libcomtax2.aitp.messages.BTProgFeedbackReceived;
import com.gardaria.android.libcomtax2.aitp.messages.BTStatusRequest;
import com.gardaria.android.libcomtax2.aitp.messages.BTStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.BracketStatusRequest;
import com.gardaria.android.libcomtax2.aitp.messages.BracketStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.BracketStatusSet;
import com.gardaria.android.libcomtax2.aitp.messages.BuzzerBeepRequest;
import com.gardaria.android.libcomtax2.aitp.messages.CanFwLoad;
import com.gardaria.android.libcomtax2.aitp.messages.CanFwProgStart;
import com.gardaria.android.libcomtax2.aitp.messages.CanFwProgStatusReceived;
import com.gardaria.android.libcomtax2.aitp.messages.CanFwReset;
import com.gardaria.android.libcomtax2.aitp.messages.CanFwVersionRequest;
import com.gardaria.android.libcomtax2.aitp.messages.CanFwVersionResponse;
import com.gardaria.android.libcomtax2.aitp.messages.ClockDataRequest;
import com.gardaria.android.libcomtax2.aitp.messages.ClockDataResponse;
import com.gardaria.android.libcomtax2.aitp.messages.ClockSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.ControlSignalsSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.ControlSignalsStatusRequest;
import com.gardaria.android.libcomtax2.aitp.messages.ControlSignalsStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.DisplayDimmerTableRequest;
import com.gardaria.android.libcomtax2.aitp.messages.DisplayDimmerTableResponse;
import com.gardaria.android.libcomtax2.aitp.messages.DisplayDimmerTableSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.DisplayDimmerValueSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.EESetupQuestionSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.EESetupRequest;
import com.gardaria.android.libcomtax2.aitp.messages.EESetupResponse;
import com.gardaria.android.libcomtax2.aitp.messages.EESetupWrite;
import com.gardaria.android.libcomtax2.aitp.messages.FirmwareTypeRequest;
import com.gardaria.android.libcomtax2.aitp.messages.FirmwareTypeResponse;
import com.gardaria.android.libcomtax2.aitp.messages.HardwareInfoRequest;
import com.gardaria.android.libcomtax2.aitp.messages.HardwareInfoResponse;
import com.gardaria.android.libcomtax2.aitp.messages.HardwareKeyFOPressed;
import com.gardaria.android.libcomtax2.aitp.messages.HardwareKeyMDTPressed;
import com.gardaria.android.libcomtax2.aitp.messages.HardwareKeyMDTReleased;
import com.gardaria.android.libcomtax2.aitp.messages.HardwareKeyXOPressed;
import com.gardaria.android.libcomtax2.aitp.messages.IOStatusRequest;
import com.gardaria.android.libcomtax2.aitp.messages.IOStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.KLineDataResponse;
import com.gardaria.android.libcomtax2.aitp.messages.KLineDisableRequest;
import com.gardaria.android.libcomtax2.aitp.messages.KLineEnableRequest;
import com.gardaria.android.libcomtax2.aitp.messages.KLineSetBaudRateRequest;
import com.gardaria.android.libcomtax2.aitp.messages.KeyboardLEDStatusSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.LightIntensityRequest;
import com.gardaria.android.libcomtax2.aitp.messages.LightIntensityResponse;
import com.gardaria.android.libcomtax2.aitp.messages.M16BootModeStartRequest;
import com.gardaria.android.libcomtax2.aitp.messages.M16BootModeStartTimeoutRequest;
import com.gardaria.android.libcomtax2.aitp.messages.M16PassthroughRequest;
import com.gardaria.android.libcomtax2.aitp.messages.MagReaderErrorResponse;
import com.gardaria.android.libcomtax2.aitp.messages.MagReaderTrack1DataResponse;
import com.gardaria.android.libcomtax2.aitp.messages.MagReaderTrack2DataResponse;
import com.gardaria.android.libcomtax2.aitp.messages.MagReaderTrack3DataResponse;
import com.gardaria.android.libcomtax2.aitp.messages.OdometerRequest;
import com.gardaria.android.libcomtax2.aitp.messages.OdometerResetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.OdometerResponse;
import com.gardaria.android.libcomtax2.aitp.messages.OdometerTriggerSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.OdometerWheelCodeSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.OneWireDeviceListResponse;
import com.gardaria.android.libcomtax2.aitp.messages.OneWireDeviceReadRequest;
import com.gardaria.android.libcomtax2.aitp.messages.OneWireDeviceReadResponse;
import com.gardaria.android.libcomtax2.aitp.messages.OneWireDeviceWriteRequest;
import com.gardaria.android.libcomtax2.aitp.messages.OneWireDeviceWriteResponse;
import com.gardaria.android.libcomtax2.aitp.messages.OneWireScanStartRequest;
import com.gardaria.android.libcomtax2.aitp.messages.OneWireScanStopRequest;
import com.gardaria.android.libcomtax2.aitp.messages.OutputIOStatusSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.ScannerCommandSend;
import com.gardaria.android.libcomtax2.aitp.messages.SpeakerDisableEnhRequest;
import com.gardaria.android.libcomtax2.aitp.messages.SpeakerDisableRequest;
import com.gardaria.android.libcomtax2.aitp.messages.SpecialIOStatusRequest;
import com.gardaria.android.libcomtax2.aitp.messages.SpecialIOStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.SpecialIOTriggerSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.SpecialIOTriggered;
import com.gardaria.android.libcomtax2.aitp.messages.StealthModeSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.StealthModeStatusRequest;
import com.gardaria.android.libcomtax2.aitp.messages.StealthModeStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.SystemRestartRequest;
import com.gardaria.android.libcomtax2.aitp.messages.SystemRestartWatchdogSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.SystemRunningNotificationRequest;
import com.gardaria.android.libcomtax2.aitp.messages.SystemShutdownNotification;
import com.gardaria.android.libcomtax2.aitp.messages.SystemShutdownRequest;
import com.gardaria.android.libcomtax2.aitp.messages.SystemStartAndroid;
import com.gardaria.android.libcomtax2.aitp.messages.SystemStatusNotification;
import com.gardaria.android.libcomtax2.aitp.messages.TaximeterIOOutputSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.TaximeterIOStatusRequest;
import com.gardaria.android.libcomtax2.aitp.messages.TaximeterIOStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.TaximeterIOTriggerSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.TaximeterPulseOutputLightRequest;
import com.gardaria.android.libcomtax2.aitp.messages.TaximeterPulseOutputLightResponse;
import com.gardaria.android.libcomtax2.aitp.messages.TemperatureRequest;
import com.gardaria.android.libcomtax2.aitp.messages.TemperatureResponse;
import com.gardaria.android.libcomtax2.aitp.messages.TemperatureThresholdSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.USBModeRequest;
import com.gardaria.android.libcomtax2.aitp.messages.USBModeResponse;
import com.gardaria.android.libcomtax2.aitp.messages.USBModeSetRequest;
import com.gardaria.android.libcomtax2.aitp.messages.USBPDDesiredModeSet;
import com.gardaria.android.libcomtax2.aitp.messages.USBPDStatusRequest;
import com.gardaria.android.libcomtax2.aitp.messages.USBPDStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.UpsStatusRequest;
import com.gardaria.android.libcomtax2.aitp.messages.UpsStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.WiFiConfigurationSet;
import com.gardaria.android.libcomtax2.aitp.messages.WiFiModeSet;
import com.gardaria.android.libcomtax2.aitp.messages.WiFiStatusRequest;
import com.gardaria.android.libcomtax2.aitp.messages.WiFiStatusResponse;
import com.gardaria.android.libcomtax2.aitp.messages.WiFiStatusSet;
import com.gardaria.android.libcomtax2.aitp.objects.AitpDigitalInputsFlags;
import com.gardaria.android.libcomtax2.aitp.objects.AlarmFlags;
import com.gardaria.android.libcomtax2.aitp.objects.CanProtocolEnum;
import com.gardaria.android.libcomtax2.aitp.objects.ControlSignalFlagContainer1;
import com.gardaria.android.libcomtax2.aitp.objects.ControlSignalFlagContainer2;
import com.gardaria.android.libcomtax2.aitp.objects.ControlSignalFlagContainer3;
import com.gardaria.android.libcomtax2.aitp.objects.EESetupComBaud;
import com.gardaria.android.libcomtax2.aitp.objects.EESetupInfo;
import com.gardaria.android.libcomtax2.aitp.objects.EESetupQuestions;
import com.gardaria.android.libcomtax2.aitp.objects.ScannerCommandEnum;
import com.gardaria.android.libcomtax2.aitp.objects.StealthModes;
import com.gardaria.android.libcomtax2.aitp.objects.TaximeterOutputStatus;
import com.gardaria.android.libcomtax2.aitp.objects.TaximeterOutputs;
import com.gardaria.android.libcomtax2.aitp.objects.USBModeEnum;
import com.gardaria.android.libcomtax2.aitp.objects.USBModes;
import com.gardaria.android.libcomtax2.aitp.objects.UsbSwitchPosition;
import com.gardaria.android.libcomtax2.aitp.objects.WiFiStatus;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.ComTax2LocalManager;
import com.gardaria.android.libcomtax2.protocol.ComTax2ManagerBase;
import com.gardaria.android.libcomtax2.protocol.IComTax2ProtocolManager;
import com.gardaria.android.libcomtax2.protocol.MessageTransmissionResult;
import com.gardaria.android.libplatforms.Platforms;
import com.gardaria.android.libplatforms.ProductFamily;
import com.gardaria.android.libutility.logging.Log;
import com.gardaria.protocols.Utils.Utilities;

import java.util.Calendar;

import unnamed.Checks;
import unnamed.Report;

/**
 * Il manager sarà responsabile di esporre i metodi per l'invio di richieste AITP
 * e di fornire implementazioni per gli eventi generati dalla libcomtax che si occupa
 * di gestire il protocollo.
 */
@SuppressWarnings("unused")
public class AitpManager extends ComTax2ManagerBase
{
    /**
     * Log tag used by onFireEvent when debug logging is enabled; changing it changes how those
     * lines are filtered in logcat.
     */
    private static final String TAG = "AitpManager";

    /********************** Eventi esposti ad altre librerie/progetti **************************/
    public DisplayDimmerTableResponseReceivedEvent OnDisplayDimmerTableResponseReceived = new DisplayDimmerTableResponseReceivedEvent();
    /**
     * Every event field is public and created when the manager is built, so a listener can attach
     * before any message arrives; the fields are not final, so outside code could still replace
     * one.
     */
    public LightIntensityResponseReceivedEvent OnLightIntensityResponseReceived = new LightIntensityResponseReceivedEvent();
    // Gestione pulsanti hw
    public HardwareKeyFOPressedReceivedEvent OnHardwareKeyFOPressedReceived = new HardwareKeyFOPressedReceivedEvent();
    /**
     * The MDT key has both a pressed and a released event, while the FO and XO keys each have only
     * a pressed event.
     */
    public HardwareKeyMDTPressedReceivedEvent OnHardwareKeyMDTPressedReceived = new HardwareKeyMDTPressedReceivedEvent();
    public HardwareKeyMDTReleasedReceivedEvent OnHardwareKeyMDTReleasedReceived = new HardwareKeyMDTReleasedReceivedEvent();
    public HardwareKeyXOPressedReceivedEvent OnHardwareKeyXOPressedReceived = new HardwareKeyXOPressedReceivedEvent();
    public SpecialIOStatusResponseReceivedEvent OnSpecialIOStatusResponseReceived = new SpecialIOStatusResponseReceivedEvent();

    public AitpSoftwareVersionResponseReceivedEvent OnAitpSoftwareVersionResponseReceived = new AitpSoftwareVersionResponseReceivedEvent();
    public EESetupResponseReceivedEvent OnEESetupResponseReceived = new EESetupResponseReceivedEvent();
    public HardwareInfoResponseReceivedEvent OnHardwareInfoResponseReceived = new HardwareInfoResponseReceivedEvent();
    public OdometerResponseReceivedEvent OnOdometerResponseReceived = new OdometerResponseReceivedEvent();
    public USBModeResponseReceivedEvent OnUSBModeResponseReceived = new USBModeResponseReceivedEvent();
    public SpecialIOTriggeredReceivedEvent OnSpecialIOTriggeredReceived = new SpecialIOTriggeredReceivedEvent();
    public AlarmStatusResponseReceivedEvent OnAlarmStatusResponseReceived = new AlarmStatusResponseReceivedEvent();
    public StealthModeStatusResponseReceivedEvent OnStealthModeStatusResponseReceived = new StealthModeStatusResponseReceivedEvent();
    public IOStatusResponseReceivedEvent OnIOStatusResponseReceived = new IOStatusResponseReceivedEvent();
    public ControlSignalsStatusResponseReceivedEvent OnControlSignalsStatusResponseReceived = new ControlSignalsStatusResponseReceivedEvent();
    public AnalogInputStatusResponseReceivedEvent OnAnalogInputStatusResponseReceived = new AnalogInputStatusResponseReceivedEvent();
    public TaximeterIOStatusResponseReceivedEvent OnTaximeterIOStatusResponseReceived = new TaximeterIOStatusResponseReceivedEvent();
    public TaximeterPulseOutputLightResponseReceivedEvent OnTaximeterPulseOutputLightResponseReceived = new TaximeterPulseOutputLightResponseReceivedEvent();
    public KLineDataResponseReceivedEvent OnKLineDataResponseReceived = new KLineDataResponseReceivedEvent();
    /**
     * A single track-data event is declared here, although the constructor enters three separate
     * track response classes, one per magnetic track.
     */
    public MagReaderTrackDataResponseReceivedEvent OnMagReaderTrackDataResponseReceived = new MagReaderTrackDataResponseReceivedEvent();
    public MagReaderErrorResponseReceivedEvent OnMagReaderErrorResponseReceived = new MagReaderErrorResponseReceivedEvent();
    /**
     * Event for the incoming SystemShutdownNotification, which is a different class from the
     * outgoing SystemShutdownRequest sent by systemShutdown.
     */
    public SystemShutdownNotificationReceivedEvent OnSystemShutdownNotificationReceived = new SystemShutdownNotificationReceivedEvent();
    public OneWireDeviceListResponseReceivedEvent OnOneWireDeviceListResponseReceived = new OneWireDeviceListResponseReceivedEvent();
    public OneWireDeviceReadResponseReceivedEvent OnOneWireDeviceReadResponseReceived = new OneWireDeviceReadResponseReceivedEvent();
    public OneWireDeviceWriteResponseReceivedEvent OnOneWireDeviceWriteResponseReceived = new OneWireDeviceWriteResponseReceivedEvent();
    public TemperatureResponseReceivedEvent OnTemperatureResponseReceived = new TemperatureResponseReceivedEvent();
    public UpsStatusResponseReceivedEvent OnUpsStatusResponseReceived = new UpsStatusResponseReceivedEvent();
    public BTStatusResponseReceivedEvent OnBTStatusResponseReceived = new BTStatusResponseReceivedEvent();
    public USBPDStatusResponseReceivedEvent OnUSBPDStatusResponseReceived = new USBPDStatusResponseReceivedEvent();
    public CanFwVersionResponseReceivedEvent OnCanFwVersionResponseReceived = new CanFwVersionResponseReceivedEvent();
    public CanFwProgStatusReceivedEvent OnCanFwProgStatusReceived = new CanFwProgStatusReceivedEvent();
    public BTProgFeedbackReceivedEvent OnBTProgFeedbackReceived = new BTProgFeedbackReceivedEvent();
    public FirmwareTypeResponseReceivedEvent OnFirmwareTypeResponseReceived = new FirmwareTypeResponseReceivedEvent();
    public ScannerStatusResponseReceivedEvent OnScannerResponseReceived = new ScannerStatusResponseReceivedEvent();
    public WiFiResponseReceivedEvent OnWiFiStatusResponseReceived = new WiFiResponseReceivedEvent();
    public ClockDataResponseReceivedEvent OnClockDataResponseReceived = new ClockDataResponseReceivedEvent();
    public BracketStatusResponseReceivedEvent OnBracketStatusResponseReceived = new BracketStatusResponseReceivedEvent();

    /********************** Costanti **************************/

    private static final int P_QuecUsb1_Disable = 0x0001;
    /**
     * Together with P_QuecUsb1_Disable above, each constant holds a different single bit, from bit
     * 0 up to bit 11 in P_LAN_Power. Because no two overlap, any combination can be ORed into one
     * 16-bit word and tested bit by bit.
     */
    private static final int P_QuecUsb2_Disable = 0x0002;
    private static final int P_QuecUsb3_Disable = 0x0004;
    private static final int P_QuecUsb4_Disable = 0x0008;
    private static final int P_QuecUsb5_Disable = 0x0010;
    private static final int P_QuecUsb6_Disable = 0x0020;
    private static final int P_QuecUsb7_Disable = 0x0040;
    private static final int P_QuecUsb8_Disable = 0x0080;
    private static final int P_ExtUSBPowerEnbl = 0x0100;
    private static final int P_QuecHub_Reset = 0x0200;
    private static final int P_QuecUarts_NReset = 0x0400;
    private static final int P_LAN_Power = 0x0800;

    /**
     * All other constructors end up here. The base class receives the protocol manager first, and
     * only then are the incoming message classes entered, so _knownTypes must already exist when
     * the base constructor returns.
     */
    public AitpManager(IComTax2ProtocolManager protocolManager)
    {
        super(protocolManager);

        // Each entry keys a message class by its COMMAND constant. The blocking get methods below
        // wait on these same constants, so a request and its awaited answer always refer to one
        // shared key.
        _knownTypes.put(DisplayDimmerTableResponse.COMMAND, DisplayDimmerTableResponse.class);
        _knownTypes.put(LightIntensityResponse.COMMAND, LightIntensityResponse.class);
        _knownTypes.put(HardwareKeyFOPressed.COMMAND, HardwareKeyFOPressed.class);
        _knownTypes.put(HardwareKeyMDTPressed.COMMAND, HardwareKeyMDTPressed.class);
        _knownTypes.put(HardwareKeyMDTReleased.COMMAND, HardwareKeyMDTReleased.class);
        _knownTypes.put(HardwareKeyXOPressed.COMMAND, HardwareKeyXOPressed.class);
        _knownTypes.put(SpecialIOStatusResponse.COMMAND, SpecialIOStatusResponse.class);
        _knownTypes.put(SpecialIOTriggered.COMMAND, SpecialIOTriggered.class);
        _knownTypes.put(AitpSoftwareVersionResponse.COMMAND, AitpSoftwareVersionResponse.class);
        _knownTypes.put(HardwareInfoResponse.COMMAND, HardwareInfoResponse.class);
        _knownTypes.put(EESetupResponse.COMMAND, EESetupResponse.class);
        _knownTypes.put(OdometerResponse.COMMAND, OdometerResponse.class);
        _knownTypes.put(USBModeResponse.COMMAND, USBModeResponse.class);
        _knownTypes.put(AlarmStatusResponse.COMMAND, AlarmStatusResponse.class);
        _knownTypes.put(StealthModeStatusResponse.COMMAND, StealthModeStatusResponse.class);
        _knownTypes.put(IOStatusResponse.COMMAND, IOStatusResponse.class);
        _knownTypes.put(ControlSignalsStatusResponse.COMMAND, ControlSignalsStatusResponse.class);
        _knownTypes.put(AnalogInputStatusResponse.COMMAND, AnalogInputStatusResponse.class);
        _knownTypes.put(TaximeterIOStatusResponse.COMMAND, TaximeterIOStatusResponse.class);
        _knownTypes.put(TaximeterPulseOutputLightResponse.COMMAND, TaximeterPulseOutputLightResponse.class);
        _knownTypes.put(KLineDataResponse.COMMAND, KLineDataResponse.class);
        // Each magnetic track has its own response class and its own entry, even though they share
        // one public event field.
        _knownTypes.put(MagReaderTrack1DataResponse.COMMAND, MagReaderTrack1DataResponse.class);
        _knownTypes.put(MagReaderTrack2DataResponse.COMMAND, MagReaderTrack2DataResponse.class);
        _knownTypes.put(MagReaderTrack3DataResponse.COMMAND, MagReaderTrack3DataResponse.class);
        _knownTypes.put(MagReaderErrorResponse.COMMAND, MagReaderErrorResponse.class);
        _knownTypes.put(SystemShutdownNotification.COMMAND, SystemShutdownNotification.class);
        _knownTypes.put(OneWireDeviceListResponse.COMMAND, OneWireDeviceListResponse.class);
        _knownTypes.put(OneWireDeviceReadResponse.COMMAND, OneWireDeviceReadResponse.class);
        _knownTypes.put(OneWireDeviceWriteResponse.COMMAND, OneWireDeviceWriteResponse.class);
        _knownTypes.put(TemperatureResponse.COMMAND, TemperatureResponse.class);
        _knownTypes.put(UpsStatusResponse.COMMAND, UpsStatusResponse.class);
        _knownTypes.put(BTStatusResponse.COMMAND, BTStatusResponse.class);
        _knownTypes.put(USBPDStatusResponse.COMMAND, USBPDStatusResponse.class);
        _knownTypes.put(CanFwVersionResponse.COMMAND, CanFwVersionResponse.class);
        _knownTypes.put(CanFwProgStatusReceived.COMMAND, CanFwProgStatusReceived.class);
        _knownTypes.put(BTProgFeedbackReceived.COMMAND, BTProgFeedbackReceived.class);
        _knownTypes.put(FirmwareTypeResponse.COMMAND, FirmwareTypeResponse.class);
        _knownTypes.put(WiFiStatusResponse.COMMAND, WiFiStatusResponse.class);
        _knownTypes.put("", ClockDataResponse.class);
        _knownTypes.put(BracketStatusResponse.COMMAND, BracketStatusResponse.class);
    }

    /********************** Comandi Pubblici **************************/

    public void aitpKLineDisable() { onSendComTax2Message(new KLineDisableRequest()); }

    /**
     * The K-Line enable and disable requests carry no arguments; aitpKLineDisable just above is
     * their counterpart.
     */
    public void aitpKLineEnable() { onSendComTax2Message(new KLineEnableRequest()); }

    /**
     * The baud rate is passed to the request as a long, with no range check in this method.
     */
    public void aitpKLineSetBaudRate(long baudrate) { onSendComTax2Message(new KLineSetBaudRateRequest(baudrate)); }

    /** Disabilita l'allarme */
    public void alarmDisable() { onSendComTax2Message(new AlarmDisableRequest()); }

    /** Abilita l'allarme */
    public void alarmEnable() { 
    	// This form sends AlarmEnableRequest without flags. The overload near the end of the class
    	// passes an AlarmFlags value instead.
    	onSendComTax2Message(new AlarmEnableRequest());
    }

    /** Chiede lo stato dell'allarme */
    public void askAlarmStatus() {
        // Returns at once. Any answer is matched to the registered AlarmStatusResponse class;
        // getAlarmStatus is the form that blocks until the answer arrives or the timeout expires.
        onSendComTax2Message(new AlarmStatusRequest());
    }

    /** Chiede valori di ingresso analogici */
    public void askAnalogInputStatus() {
        onSendComTax2Message(new AnalogInputStatusRequest());
    }

    /**
     * Bluetooth status is only requested here. No blocking getter exists for it in this class, so
     * the answer can only be observed through OnBTStatusResponseReceived.
     */
    public void askBTStatus() { onSendComTax2Message(new BTStatusRequest()); }

    /**
     * Reads the bracket USB status; setBracketUsbStatus is the matching write.
     */
    public void askBracketUsbStatus() { onSendComTax2Message(new BracketStatusRequest()); }

    public void askCanFwVersion() { onSendComTax2Message(new CanFwVersionRequest()); }

    /**
     * The checkDST flag goes into ClockDataRequest unchanged. Whether the answer accounts for
     * daylight saving is decided by that request and the device.
     */
    public void askClock(boolean checkDST){ onSendComTax2Message(new ClockDataRequest(checkDST)); }

    /** Chiede i valori di stato impostati sui segnali di controllo */
    public void askControlSignalsStatus() {
        // This is the fire-and-forget counterpart of getControlSignalsStatus; both send the same
        // request class.
        onSendComTax2Message(new ControlSignalsStatusRequest());
    }

    /**
     * This is the fire-and-forget counterpart of getDimmerTable; setDimmerTable writes the table
     * back.
     */
    public void askDimmerTable() { onSendComTax2Message(new DisplayDimmerTableRequest()); }

    public void askEESetup() { onSendComTax2Message(new EESetupRequest()); }

    public void askFirmwareType() { onSendComTax2Message(new FirmwareTypeRequest()); }

    public void askHardwareInfo() { onSendComTax2Message(new HardwareInfoRequest()); }

    /** Chiede lo stato degli ingressi/uscite */
    public void askIOStatus() {
        onSendComTax2Message(new IOStatusRequest());
    }

    public void askLightIntensityValue() { onSendComTax2Message(new LightIntensityRequest()); }

    /**
     * Unlike getLightIntensityValue, this waits up to millis for the outcome of the send itself
     * and returns that MessageTransmissionResult. The light reading is not part of the return
     * value.
     */
    public MessageTransmissionResult askLightIntensityValueAndWaitResult(int millis) { return onSendComTax2MessageAndWaitResult(new LightIntensityRequest(), millis); }

    /** Chiede il valore dell'odometro, con azzeramento se richiesto */
    public void askOdometerData(boolean reset) {

        // The reset flag only selects the request class. Both request classes are answered under
        // OdometerResponse.COMMAND, as getOdometerData shows.
        if (reset) {
            onSendComTax2Message(new OdometerResetRequest());
        } else {
            onSendComTax2Message(new OdometerRequest());
        }
    }

    public void askScannerStatus()
    {
        // The status query is a ScannerCommandSend built with no command argument, whereas
        // sendScannerCommand passes an explicit ScannerCommandEnum value.
        onSendComTax2Message(new ScannerCommandSend());
    }

    /** Chiede la versione software di AITP */
    public void askSoftwareVersion()
    {
        // The blocking form is getSoftwareVersion, which waits on
        // AitpSoftwareVersionResponse.COMMAND.
        onSendComTax2Message(new AitpSoftwareVersionRequest());
    }

    /**
     * This is the fire-and-forget counterpart of getSpecialIOStatus; setSpecialIOTriggers
     * configures what the special I/O reports.
     */
    public void askSpecialIOStatus() { onSendComTax2Message(new SpecialIOStatusRequest()); }

    public void askStealthModeStatus() { onSendComTax2Message(new StealthModeStatusRequest()); }

    public void askTaximeterIOStatus() { onSendComTax2Message(new TaximeterIOStatusRequest()); }

    public void askTemperature() { onSendComTax2Message(new TemperatureRequest()); }

    public void askUSBMode() { onSendComTax2Message(new USBModeRequest()); }

    public void askUpsStatus() { onSendComTax2Message(new UpsStatusRequest()); }

    /**
     * Only queries the WiFi state. setWiFiStatus, setWiFiMode and setWiFiConfig change it.
     */
    public void askWiFiStatus() {
        onSendComTax2Message(new WiFiStatusRequest());
    }

    public void disableExternalSpeaker() {
        // The payload depends on the product family. ATOMO10 receives a raw ComTax2Message sent
        // from PC to AITP with a fixed byte payload. Every other product receives an
        // OutputIOStatusSetRequest.
        if (Platforms.isProduct(ProductFamily.ATOMO10)) {
            byte[] values = new byte[]{0x00, 0x00, 0x00, (byte) 0x40, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
            onSendComTax2Message(new ComTax2Message("", values, DestinationDevices.PC, DestinationDevices.AITP));
        } else {
            // Both bytes are 0x80 here. enableExternalSpeaker sends the same first byte with 0 as
            // the second byte, so on these products the two methods differ only in that second
            // byte.
            onSendComTax2Message(new OutputIOStatusSetRequest((byte) 0x80, (byte) 0x80));
        }
    }


     /**
      * The disable flag goes straight into SpeakerDisableRequest. disableSpeakerEnh sends a
      * different request class that also carries an alarm flag.
      */
     public void disableSpeaker(boolean disable) { onSendComTax2Message(new SpeakerDisableRequest(disable)); }

    public void disableSpeakerEnh(boolean disable, boolean alarm) { onSendComTax2Message(new SpeakerDisableEnhRequest(disable, alarm)); }

    /**
     * Mirrors disableExternalSpeaker. On ATOMO10 it sends a raw PC-to-AITP message with an empty
     * payload instead of a fixed one.
     */
    public void enableExternalSpeaker() {
        if (Platforms.isProduct(ProductFamily.ATOMO10)) {
            byte[] values = new byte[]{};
            onSendComTax2Message(new ComTax2Message("", values, DestinationDevices.PC, DestinationDevices.AITP));
        } else {
            // The first byte, 0x80, matches the disable call; the second byte is 0 where the
            // disable call puts 0x80.
            onSendComTax2Message(new OutputIOStatusSetRequest((byte) 0x80, (byte) 0));
        }
    }

    /** Chiede lo stato dell'allarme e aspetta una risposta per il tempo indicato */
    public AlarmStatusResponse getAlarmStatus(int timeout) {
        // Every blocking getter follows this pattern: send the request, wait up to timeout for a
        // message whose command matches the given COMMAND, then downcast it. A message of another
        // class would throw ClassCastException at the cast, while a null result passes through the
        // cast unchanged to the caller.
        return (AlarmStatusResponse) sendComTax2MessageAndWaitAnswer(new AlarmStatusRequest(), AlarmStatusResponse.COMMAND, timeout);
    }

    public AnalogInputStatusResponse getAnalogInputStatus(int timeout) {
        // Same send-wait-cast pattern, pairing AnalogInputStatusRequest with
        // AnalogInputStatusResponse.
        return (AnalogInputStatusResponse) sendComTax2MessageAndWaitAnswer(new AnalogInputStatusRequest(), AnalogInputStatusResponse.COMMAND, timeout);
    }

    public ControlSignalsStatusResponse getControlSignalsStatus(int timeout) {
        // Reads back what setControlSignalsStatus wrote, using the same send-wait-cast pattern.
        return (ControlSignalsStatusResponse) sendComTax2MessageAndWaitAnswer(new ControlSignalsStatusRequest(), ControlSignalsStatusResponse.COMMAND, timeout);
    }

    public DisplayDimmerTableResponse getDimmerTable(int timeout) {
        // The blocking read of the dimmer table that setDimmerTable writes.
        return (DisplayDimmerTableResponse) sendComTax2MessageAndWaitAnswer(new DisplayDimmerTableRequest(), DisplayDimmerTableResponse.COMMAND, timeout);
    }

    public EESetupResponse getEESetup(int timeout) {
        // Returns the parsed EE setup. setEESetup and setEESetupQuestion write it as a whole or
        // one field at a time.
        return (EESetupResponse) sendComTax2MessageAndWaitAnswer(new EESetupRequest(), EESetupResponse.COMMAND, timeout);
    }

    public HardwareInfoResponse getHardwareInfo(int timeout) {
        // Same pattern; the answer is matched on HardwareInfoResponse.COMMAND.
        return (HardwareInfoResponse) sendComTax2MessageAndWaitAnswer(new HardwareInfoRequest(), HardwareInfoResponse.COMMAND, timeout);
    }

    public IOStatusResponse getIOStatus(int timeout) {
        // Sends the plain IOStatusRequest with no masks, unlike setIOStatusTrigger, which sends
        // the same class with two masks.
        return (IOStatusResponse) sendComTax2MessageAndWaitAnswer(new IOStatusRequest(), IOStatusResponse.COMMAND, timeout);
    }

    public LightIntensityResponse getLightIntensityValue(int timeout) {
        // Returns the decoded answer, unlike askLightIntensityValueAndWaitResult, which returns
        // only the transmission outcome.
        return (LightIntensityResponse) sendComTax2MessageAndWaitAnswer(new LightIntensityRequest(), LightIntensityResponse.COMMAND, timeout);
    }

    @Override
    public DestinationDevices getManagedDestination() {
        // Names AITP as the device this manager addresses, the same destination used by the raw
        // ComTax2Message payloads built in the product-specific methods.
        return DestinationDevices.AITP;
    }

    /** Legge il valore dell'odometro, con azzeramento se richiesto */
    public OdometerResponse getOdometerData(boolean reset, int timeout) {
        // Both branches wait on OdometerResponse.COMMAND, so a reading taken with a reset and one
        // taken without can be told apart only by which request was sent.
        if (reset) {
            return (OdometerResponse) sendComTax2MessageAndWaitAnswer(new OdometerResetRequest(), OdometerResponse.COMMAND, timeout);
        } else {
            return (OdometerResponse) sendComTax2MessageAndWaitAnswer(new OdometerRequest(), OdometerResponse.COMMAND, timeout);
        }
    }

    public AitpSoftwareVersionResponse getSoftwareVersion(int timeout)
    {
        // Same send-wait-cast pattern as the other getters; it pairs with askSoftwareVersion.
        return (AitpSoftwareVersionResponse) sendComTax2MessageAndWaitAnswer(new AitpSoftwareVersionRequest(), AitpSoftwareVersionResponse.COMMAND, timeout);
    }

    public SpecialIOStatusResponse getSpecialIOStatus(int timeout) {
        // Same pattern; the answer is matched on SpecialIOStatusResponse.COMMAND.
        return (SpecialIOStatusResponse) sendComTax2MessageAndWaitAnswer(new SpecialIOStatusRequest(), SpecialIOStatusResponse.COMMAND, timeout);
    }

    public StealthModeStatusResponse getStealthModeStatus(int timeout) {
        // Reads back the configuration written by setStealthMode.
        return (StealthModeStatusResponse) sendComTax2MessageAndWaitAnswer(new StealthModeStatusRequest(), StealthModeStatusResponse.COMMAND, timeout);
    }

    public TaximeterIOStatusResponse getTaximeterIOStatus(int timeout) {
        // Reads the taximeter I/O that setTaximeterOutputStatus and setTaximeterIOTrigger
        // configure.
        return (TaximeterIOStatusResponse) sendComTax2MessageAndWaitAnswer(new TaximeterIOStatusRequest(), TaximeterIOStatusResponse.COMMAND, timeout);
    }

    public TemperatureResponse getTemperature(int timeout) {
        // Reads the temperature. setTemperatureThreshold sets the threshold separately.
        return (TemperatureResponse) sendComTax2MessageAndWaitAnswer(new TemperatureRequest(), TemperatureResponse.COMMAND, timeout);
    }

    /**
     * Reads the mode written by setUSBMode.
     */
    public USBModeResponse getUSBMode(int timeout) { return (USBModeResponse) sendComTax2MessageAndWaitAnswer(new USBModeRequest(), USBModeResponse.COMMAND, timeout); }

    public UpsStatusResponse getUpsStatus(int timeout) {
        // Same pattern; the answer is matched on UpsStatusResponse.COMMAND.
        return (UpsStatusResponse) sendComTax2MessageAndWaitAnswer(new UpsStatusRequest(), UpsStatusResponse.COMMAND, timeout);
    }

    public void notifySystemStatus(SystemStatusNotification.SystemStatuses status) {
        // The status is set on the notification before it is sent, because the message is handed
        // off by onSendComTax2Message and is not touched again here.
        SystemStatusNotification notification = new SystemStatusNotification();
        notification.setSystemStatus(status);
        onSendComTax2Message(notification);
    }

    @Override
    public void onFireEvent(ComTax2Message eventMessage) {
        // The debug log names the concrete message class. The cast that follows throws
        // ClassCastException for any message that does not implement IAitpMessage, so every class
        // entered in the constructor has to implement it. The message's own fire method, given
        // this manager, decides what firing means.
        if (Log.isDebugLogEnabled())
            android.util.Log.i(TAG, "Firing event for ComTax2 msg " + eventMessage.getClass().getSimpleName());

        ((IAitpMessage)eventMessage).fire(this);
    }

    /**
     * This is the blocking one-wire read. The ROM, start register and count are forwarded
     * unchanged. The overload without a timeout near the end of the class sends the same request
     * and returns at once.
     */
    public OneWireDeviceReadResponse oneWireDeviceRead(byte[] deviceRom, int fromRegister, int count, int timeoutMillis) {
        return (OneWireDeviceReadResponse) sendComTax2MessageAndWaitAnswer(new OneWireDeviceReadRequest(deviceRom, fromRegister, count), OneWireDeviceReadResponse.COMMAND, timeoutMillis);
    }

    /**
     * Scanning starts here and stops only through oneWireDeviceScanStop. The device list answers
     * are entered as OneWireDeviceListResponse.
     */
    public void oneWireDeviceScanStart() {
        onSendComTax2Message(new OneWireScanStartRequest());
    }

    /**
     * Stops the scan started by oneWireDeviceScanStart.
     */
    public void oneWireDeviceScanStop() {
        onSendComTax2Message(new OneWireScanStopRequest());
    }

    public void oneWireDeviceWrite(byte[] deviceRom, int writeRegisters, byte[] valuesToWrite) {
        // Fire-and-forget write. The write answer class is entered in the constructor but is not
        // awaited here.
        onSendComTax2Message(new OneWireDeviceWriteRequest(deviceRom, writeRegisters, valuesToWrite));
    }

    public void sendBTBondingTableClear() {
        // Flag 0x01 makes BTBondingTableClear clear the bonding table. sendBTStartAdvertising
        // sends the same class with 0x00.
        onSendComTax2Message(new BTBondingTableClear((byte) 0x01));
    }

    public void sendBTStartAdvertising() {
        // Starting advertising reuses BTBondingTableClear with flag 0x00; the flag byte is all
        // that distinguishes it from sendBTBondingTableClear.
        onSendComTax2Message(new BTBondingTableClear((byte) 0x00));
    }

    public void sendBTHwReset(byte mode) {
        // The reset mode byte is passed through unchecked.
        onSendComTax2Message(new BTHwReset(mode));
    }
    
    public void sendBTDeviceDisconnect() {
        // Takes no arguments, so the request carries no device selector.
        onSendComTax2Message(new BTDisconnectDevice());
    }

    /**
     *
     * @param beepTimeMs    durata singolo squillo in ms
     * @param pauseTimeMs   durata della pausa in ms
     * @param repetitions   valore diviso per 10 prima dell'invio
     * @param beepOnKeyUsed flag inviato come 1/0
     */
    public void sendBuzzerBeep(int beepTimeMs, int pauseTimeMs, int repetitions, boolean beepOnKeyUsed) {

        // The beep time is only bounded to 0..0xFFFF by Utilities.Limit and is not scaled.
        beepTimeMs = Utilities.Limit(beepTimeMs, 0, 0xFFFF);
        // The pause is divided by 10 before it is bounded. Integer division truncates, so 250 ms
        // becomes 25 and 9 ms becomes 0.
        pauseTimeMs = Utilities.Limit(pauseTimeMs / 10, 0, 0xFFFF);
        // Repetitions are divided by 10 in the same way: 35 becomes 3, any value below 10 becomes
        // 0, and -20 becomes -2 before the lower bound of 0 is applied.
        repetitions = Utilities.Limit(repetitions / 10, 0, 0xFFFF);

        // beepOnKeyUsed becomes the byte 1 or 0; the three scaled numbers go to the request as
        // they are now.
        onSendComTax2Message(new BuzzerBeepRequest(beepTimeMs, pauseTimeMs, repetitions, beepOnKeyUsed ? (byte)0x01 : (byte)0x00));
    }

    public void sendCanFw(int progOffset, int len, byte[] bytesBuffer) {
        // The offset, length and buffer go straight into CanFwLoad. This method does not check len
        // against the buffer size.
        onSendComTax2Message(new CanFwLoad(progOffset, len, bytesBuffer));
    }

    /** Trasmette il comando di start programmazione firmware CAN.
     * @param fileId identificativo del file
     * @param fileSize      dimensione del file
     */
    public void sendCanFwProgramStart(int fileId, short fileSize){
        // fileSize is a short, so a caller holding an int size has to narrow it first; sizes above
        // 32767 wrap to negative values.
        onSendComTax2Message(new CanFwProgStart(fileId, fileSize));
    }

    public void sendCanFwReset() {
        // Takes no arguments; the CAN firmware reset is a bare request.
        onSendComTax2Message(new CanFwReset());
    }

    /**
     * Invia un data passthrough verso il microcontrollore M16.
     *
     * @param m16NativeCommand comando nativo M16
     * @param dataToSend       dati da inviare
     */
    public void sendM16DataPassthrough(byte m16NativeCommand, byte[] dataToSend)
    {
        // The native command byte and the data are wrapped in M16PassthroughRequest unchanged.
        onSendComTax2Message(new M16PassthroughRequest(m16NativeCommand, dataToSend));
    }

    /**
     * The output is converted with getValue, and repetitions and pulseWidth are passed unchanged;
     * a null taximeterOuptut throws NullPointerException here.
     */
    public void sendPulsesToTaximeterOutput(int repetitions, byte pulseWidth, TaximeterOutputs taximeterOuptut) { onSendComTax2Message(new TaximeterPulseOutputLightRequest(repetitions, pulseWidth, taximeterOuptut.getValue())); }

    /**
     * The enum is turned into its raw value before sending, and a null argument throws
     * NullPointerException.
     */
    public void sendScannerCommand(ScannerCommandEnum  ScannerCommand){ onSendComTax2Message(new ScannerCommandSend(ScannerCommand.Value())); }

    public void sendSystemRunningNotification() {
        // Takes no arguments; SystemRunningNotificationRequest carries no payload.
        onSendComTax2Message(new SystemRunningNotificationRequest());
    }

    public void sendSystemStartAndroid(byte status, StealthModes maskLcdIntensity) {
        // StealthModes.getValue fills the second SystemStartAndroid argument, the same slot the
        // byte overloads below fill with a battery level or 0.
        onSendComTax2Message(new SystemStartAndroid(status, maskLcdIntensity.getValue()));
    }

    /**
     * Fire-and-forget; the answer is entered as USBPDStatusResponse.
     */
    public void sendUSBPDStatusRequest() { onSendComTax2Message(new USBPDStatusRequest()); }

    public void setBTConfiguration(String btName, int baudRate, byte pairingOnly) {
        // The name, baud rate and pairing byte are forwarded as given, with no length or range
        // check.
        onSendComTax2Message(new BTConfigSend(btName, baudRate, pairingOnly));
    }

    /**
     * enabled becomes 1 or 0, and the switch position is sent as its raw Value().
     */
    public void setBracketUsbStatus(boolean enabled, UsbSwitchPosition usbSwitchPort) { onSendComTax2Message(new BracketStatusSet(enabled ? (byte) 1 : (byte) 0, usbSwitchPort.Value())); }

    public void setClock(Calendar cal,boolean beDaylightSaving){
        // The date is set first and the daylight-saving flag second, both before sending. The
        // Calendar goes to setDate as is, so which of its fields are used depends on
        // ClockSetRequest.
        ClockSetRequest clockSR=new ClockSetRequest();
        clockSR.setDate(cal);
        clockSR.setDaylightSaving(beDaylightSaving);
        onSendComTax2Message(clockSR);
    }

    /** Impostiamo il valore desiderato per i segnali di controllo */
    public void setControlSignalsStatus(ControlSignalFlagContainer1 control1, ControlSignalFlagContainer1 control2,
                                        ControlSignalFlagContainer2 control3, ControlSignalFlagContainer2 control4,
                                        ControlSignalFlagContainer3 control5, ControlSignalFlagContainer3 control6) {

        // The six words are not sent in parameter order. The request receives the first of each
        // pair (control1, control3, control5) in slots 0 to 2 and the second of each pair
        // (control2, control4, control6) in slots 3 to 5. Every overload below keeps this same
        // slot layout.
        short[] controlSignals = new short[] { control1.MaskGet(), control3.MaskGet(), control5.MaskGet(),
                                               control2.MaskGet(), control4.MaskGet(), control6.MaskGet()};
        onSendComTax2Message(new ControlSignalsSetRequest(controlSignals));
    }

    public void setDimmerTable(byte[] table) {
        // The table bytes are handed to the request unchanged; their length is not checked here.
        DisplayDimmerTableSetRequest setRequest = new DisplayDimmerTableSetRequest();
        setRequest.setDimmerTable(table);
        onSendComTax2Message(setRequest);
    }
    
    public void setDimmerValue(byte lcdBrightness) {
    	DisplayDimmerValueSetRequest setRequest = new DisplayDimmerValueSetRequest();
        // false marks a run-time change. setDimmerValueAtStart uses the same request class with
        // true.
        setRequest.setDimmerValue(lcdBrightness, false);
        onSendComTax2Message(setRequest);
    }
    
    public void setDimmerValueAtStart(byte lcdBrightness) {
    	DisplayDimmerValueSetRequest setRequest = new DisplayDimmerValueSetRequest();
        // true is the only difference from setDimmerValue.
        setRequest.setDimmerValue(lcdBrightness, true);
        onSendComTax2Message(setRequest);
    }

    public void setEESetup(byte[] eeSetup) {
        // Raw bytes are written as they are. The overload below builds the same EESetupWrite from
        // a structured EESetupInfo.
        onSendComTax2Message(new EESetupWrite(eeSetup));
    }

    /** Scrive la struttura EE di setup di AITP */
    public void setEESetup(EESetupInfo eesetup) { onSendComTax2Message(new EESetupWrite(eesetup)); }

    public void setEESetupAitpCom1(EESetupComBaud baudComPort){
        // The baud value is widened to long and then narrowed again by setEESetupQuestion,
        // according to the length of Com1BaudRateSet.
        setEESetupQuestion(EESetupQuestions.Com1BaudRateSet, baudComPort.Value());
    }

    public void setEESetupAitpCom2(EESetupComBaud baudComPort){
        // Same path as setEESetupAitpCom1, but for the Com2BaudRateSet question.
        setEESetupQuestion(EESetupQuestions.Com2BaudRateSet, baudComPort.Value());
    }

    /** Zona 2 nel nibble alto (OBD2 vale 0), zona 1 nel nibble basso */
    public void setEESetupCanProtocol(CanProtocolEnum canProtoZone1, CanProtocolEnum canProtoZone2) {

        // Starting from 0 means a zone that is left out contributes 0 to its nibble.
        byte value = 0;

        // Zone 2 is shifted into the high nibble unless it is null or OBD2. A zone-2 value of 3
        // gives 0x30; any bits shifted above bit 7 are lost when the value is stored back as a
        // byte.
        if(canProtoZone2 != null && canProtoZone2 != CanProtocolEnum.OBD2) {
            value |= (byte) (canProtoZone2.getValue() << 4);
        }

        if(canProtoZone1 != null) {
            // Zone 1 is ORed into the low nibble: a zone-1 value of 2 with the 0x30 above gives
            // 0x32. The low nibble holds zone 1 alone only while its value stays below 16.
            value |= canProtoZone1.getValue();
        }
        // The combined byte is written through the question-length dispatch like any other field.
        setEESetupQuestion(EESetupQuestions.CanProtocol, value);
    }

    public void setEESetupIgnitionManaged(boolean IsSpIn3ConnectedToEngine_flg){
        // The flag is sent as 1 or 0 through the generic question setter.
        setEESetupQuestion(EESetupQuestions.IsSpIn3ConnectedToEngine, IsSpIn3ConnectedToEngine_flg ? 1 : 0);
    }

    public void setEESetupIgnitionPowerOff(int timeSec) {
        // Masking keeps only the low 16 bits, so -1 becomes 65535 and 70000 becomes 4464 before
        // the question length decides the final width.
        int uTimeSec = (timeSec & 0xFFFF);
        setEESetupQuestion(EESetupQuestions.SpIn3PowerOffTimeSec, uTimeSec);
    }

    public void setEESetupIgnitionPowerOn(int timeSec){
        // Same 16-bit masking as the power-off time: for example, 70000 seconds is sent as 4464.
        int uTimeSec = (timeSec & 0xFFFF);
        setEESetupQuestion(EESetupQuestions.SpIn3PowerOnTimeSec, uTimeSec);
    }

    /**
     * Imposta il valore di un campo del setup EE a partire dal codice della domanda,
     * con la lunghezza prevista dalla domanda (1, 2 o 4 byte).
     * @param eesetupQuestion domanda di setup
     * @param value valore da impostare
     */
    public void setEESetupQuestion(EESetupQuestions eesetupQuestion, long value) {

        // The declared length of the question chooses the overload, and with it how many bytes are
        // sent.
        if(eesetupQuestion.getLength() == 1) {
            // The value is cast to short here, and the (byte, short) overload casts it again to
            // byte. So 300 becomes 300 and then 44, and only the low 8 bits reach the device.
            setEESetupQuestion(eesetupQuestion.getValue(), (short)value);
        }

        else if(eesetupQuestion.getLength() == 2) {
            // Casting to int picks the overload that sends with length 2.
            setEESetupQuestion(eesetupQuestion.getValue(), (int)value);
        }

        else if(eesetupQuestion.getLength() == 4) {
            // The long value goes to the overload that sends with length 4.
            setEESetupQuestion(eesetupQuestion.getValue(), value);
        }

        else {
            // Any other length only reports an error through Checks.reportError; nothing is sent.
            Checks.reportError("Question length '%1$d' is not supported", new Object[]{eesetupQuestion.getLength()});
        }
    }

    public void setIOOutputStatus(AitpDigitalInputsFlags directWorkStatus, AitpDigitalInputsFlags inverseWorkStatus) {
        // Both flag sets are reduced to masks with MaskGet. The byte overload near the end of the
        // class sends the same request from raw bytes.
        onSendComTax2Message(new OutputIOStatusSetRequest(directWorkStatus.MaskGet(), inverseWorkStatus.MaskGet()));
    }

    public void setIOStatusTrigger(byte directWorkMask, byte inverseWorkMask){
        // Reuses IOStatusRequest, the class askIOStatus sends with no arguments, but here it
        // carries the direct and inverse trigger masks.
        onSendComTax2Message( new IOStatusRequest(directWorkMask, inverseWorkMask));
    }

    public void setKeyboardLEDStatus(short functionKeysFlash_flg, byte[] key1Color4, byte[] key2Color4) {
        // The flash flag and both colour arrays go to the request unchanged; their sizes are not
        // checked here.
        onSendComTax2Message(new KeyboardLEDStatusSetRequest(functionKeysFlash_flg, key1Color4, key2Color4));
    }

    public void setOdometerTriggerParams(int n, boolean absSmesure) {
        // n and absSmesure are forwarded to OdometerTriggerSetRequest unchanged.
        onSendComTax2Message(new OdometerTriggerSetRequest(n, absSmesure));
    }

    /** Accensione/spegnimento alimentazione POS (solo ATOMO5/ATOMO7) */
    public void setPosPower(boolean power) {

        // This method acts only on these two product families; on any other product it returns
        // without sending anything.
        if(Platforms.isProduct(ProductFamily.ATOMO5) || Platforms.isProduct(ProductFamily.ATOMO7)) {

            if(power) {
                // This sends straight through getComTax2ProtocolManager() rather than through
                // onSendComTax2Message, which the other commands use.
                getComTax2ProtocolManager().sendComTax2Message(new ComTax2Message("", new byte[]{}, DestinationDevices.PC, DestinationDevices.AITP));
            }

            else {
                getComTax2ProtocolManager().sendComTax2Message(new ComTax2Message("", new byte[]{}, DestinationDevices.PC, DestinationDevices.AITP));
            }
        }
    }

    public void setRestartWatchdog(short timeSec) {
        // The watchdog time is a short, so values above 32767 cannot be passed without wrapping.
        onSendComTax2Message(new SystemRestartWatchdogSetRequest(timeSec));
    }

    /** Accensione/spegnimento alimentazione lettore rfid (solo ATOMO5/ATOMO7) */
    public void setRfidPower(boolean power) {

        // The product check is the same as in setPosPower; on any other family the call does
        // nothing.
        if(Platforms.isProduct(ProductFamily.ATOMO5) || Platforms.isProduct(ProductFamily.ATOMO7)) {

            if(power) {
                // Also goes straight to the protocol manager instead of through
                // onSendComTax2Message.
                getComTax2ProtocolManager().sendComTax2Message(new ComTax2Message("", new byte[]{}, DestinationDevices.PC, DestinationDevices.AITP));
            }

            else {
                getComTax2ProtocolManager().sendComTax2Message(new ComTax2Message("", new byte[]{}, DestinationDevices.PC, DestinationDevices.AITP));
            }
        }
    }

    public void setSpecialIOTriggers(byte triggerMask, byte option, byte capacity) {
        // All three bytes are forwarded unchanged.
        onSendComTax2Message(new SpecialIOTriggerSetRequest(triggerMask, option, capacity));
    }

    public void setStealthMode(StealthModes stealthModeConfig, Integer lcdLightIntensity) {
        // The mode is cast to short. A null intensity reaches the request as null; otherwise
        // byteValue keeps only the low 8 bits, so 300 becomes 44.
        onSendComTax2Message(new StealthModeSetRequest((short) stealthModeConfig.getValue(), lcdLightIntensity == null ? null : lcdLightIntensity.byteValue()));
    }

    /**
     * The boolean is passed to TaximeterIOTriggerSetRequest unchanged.
     */
    public void setTaximeterIOTrigger(boolean en_not) { onSendComTax2Message(new TaximeterIOTriggerSetRequest(en_not)); }

    public void setTaximeterOutputStatus(TaximeterOutputStatus status, TaximeterOutputStatus mask) {
        // Both the status and the mask are reduced with getMask. The byte overload near the end of
        // the class takes raw bytes instead.
        onSendComTax2Message(new TaximeterIOOutputSetRequest(status.getMask(), mask.getMask()));
    }

    /**
     * The threshold byte is sent as given.
     */
    public void setTemperatureThreshold(byte temperature) { onSendComTax2Message(new TemperatureThresholdSetRequest(temperature)); }

    /**
     * The USBModes value is handed to the request as an object, not as a raw value.
     */
    public void setUSBMode(USBModes usbMode) { onSendComTax2Message(new USBModeSetRequest(usbMode)); }

    /**
     * The mode is sent as its raw Value(), and each flag becomes the byte 1 or 0.
     */
    public void setUSBPDMode(USBModeEnum mode, boolean enforced, boolean spoof) { onSendComTax2Message(new USBPDDesiredModeSet(mode.Value(), enforced ? (byte) 1 : (byte) 0, spoof ? (byte) 1 : (byte) 0)); }

    /** Accensione/spegnimento alimentazione porta USB tramite segnale di controllo 0x40 */
    public void setUSBPortPower(boolean power) {
        // Uses the two-word overload, so 0x40 goes to slot 0 and the second word goes to slot 3.
        // That second word is 0 when power is true and 0x40 when it is false; all other slots are
        // 0.
        setControlSignalsStatus((short) 0x40, (short) (power ? 0 : 0x40));
    }

    /** Simulate the attachment of the usb cable (ATOMO5/ATOMO7 only) */
    public void setUsbAttach(boolean attach) {

        // Only ATOMO5 and ATOMO7 are handled; any other product sends nothing.
        if(Platforms.isProduct(ProductFamily.ATOMO5) || Platforms.isProduct(ProductFamily.ATOMO7)) {

            if(attach) {
                // Attaching sends a raw PC-to-AITP message with an empty payload.
                getComTax2ProtocolManager().sendComTax2Message(new ComTax2Message("", new byte[]{}, DestinationDevices.PC, DestinationDevices.AITP));
            }

            else {
                // Detaching sends a raw message with a fixed eight-byte payload, again straight
                // through the protocol manager.
                getComTax2ProtocolManager().sendComTax2Message(new ComTax2Message("", new byte[]{0, 1, 0, 0, 0, 0, 0, 0}, DestinationDevices.PC, DestinationDevices.AITP));
            }
        }
    }

    /**
     * The pulse count is forwarded as a long, with no range check here.
     */
    public void setWheelCodePulsesPerKm(long pulsesPerKm) { onSendComTax2Message(new OdometerWheelCodeSetRequest(pulsesPerKm)); }

    public void setWiFiConfig(WiFiStatus.WiFiModeEnum wifimode, String login, String pass) {
        // The mode is sent as its raw Value(); the login and password are forwarded unchanged.
        onSendComTax2Message(new WiFiConfigurationSet(wifimode.Value(), login, pass));
    }

    public void setWiFiMode(WiFiStatus.WiFiModeEnum wifimode){
        // Sends only the mode, leaving the credentials alone.
        onSendComTax2Message(new WiFiModeSet(wifimode.Value()));
    }

    public void setWiFiStatus(WiFiStatus.WiFiStatusEnum status, boolean commit) {
        
       // Only Disabled, Enabled_Connected and Enabled_NotConnected can be requested. A null
       // status, or any other value, fails this check.
       if( !(status==WiFiStatus.WiFiStatusEnum.Disabled || status==WiFiStatus.WiFiStatusEnum.Enabled_Connected || status==WiFiStatus.WiFiStatusEnum.Enabled_NotConnected))
       {
    	// Rejected values are only logged through Report.warn, and the return stops anything from
    	// being sent.
    	Report.warn("Invalid desired status value");
    	return;
       }
       
       // commit becomes the byte 1 or 0 next to the raw status value.
       onSendComTax2Message(new WiFiStatusSet(status.Value(), commit ? (byte)1 : (byte)0));
    }

    @Override
    public boolean shouldFireEvent(ComTax2Message eventMessage) {
        // The same IAitpMessage cast as in onFireEvent: each message decides for itself, given
        // this manager, whether it should fire. A message that does not implement the interface
        // throws ClassCastException.
        return ((IAitpMessage)eventMessage).shouldFire(this);
    }

    /**
     * Avvia aitpm16 in modalita' bootloader (es. per programmare il microcontrollore)
     * @param setTimeout se vogliamo passare il parametro timer
     * @param boot_timer_sec valore del timeout
     */
    public void startAITPBootMode(boolean setTimeout, byte boot_timer_sec){

        // When setTimeout is false, boot_timer_sec is ignored and the request without a timer is
        // sent.
        if(setTimeout){
            onSendComTax2Message(new M16BootModeStartTimeoutRequest(boot_timer_sec));
        }
        else {
            onSendComTax2Message(new M16BootModeStartRequest());
        }
    }

    /**
     * Sends SystemRestartRequest with no arguments; setRestartWatchdog configures the timed
     * variant separately.
     */
    public void systemRestart() { onSendComTax2Message(new SystemRestartRequest()); }

    /** Manda il comando di shutdown ad AITP */
    public void systemShutdown() {
        // Fire-and-forget; the device's own shutdown notice comes back as
        // SystemShutdownNotification.
        onSendComTax2Message(new SystemShutdownRequest());
    }

    /** Abilita l'allarme con i flag indicati */
    public void alarmEnable(AlarmFlags alarmFlags) { onSendComTax2Message(new AlarmEnableRequest(alarmFlags)); }

    public void sendSystemStartAndroid(byte status) {
        // The second SystemStartAndroid argument is fixed at 0.
        onSendComTax2Message(new SystemStartAndroid(status, (byte)0x00));
    }

    public void oneWireDeviceRead(byte[] deviceRom, int fromRegister, int count) {
        // Non-blocking form of the one-wire read; any answer is not awaited here.
        OneWireDeviceReadRequest readRequest = new OneWireDeviceReadRequest(deviceRom, fromRegister, count);
        onSendComTax2Message(readRequest);
    }

    public void sendSystemStartAndroid(byte status, byte batteryLevel) {
        // batteryLevel fills the same slot that the StealthModes overload fills with its mask
        // value.
        onSendComTax2Message(new SystemStartAndroid(status, batteryLevel));
    }

    public void sendSystemStartAndroid() {
        // Both arguments are 0.
        sendSystemStartAndroid((byte)0x00, (byte)0x00);
    }

    /**
     * Same as askOdometerData(false): a plain reading with no reset.
     */
    public void askOdometerData() { askOdometerData(false); }

    public void setIOOutputStatus(byte ioDirectWorkStatus, byte ioInverseWorkStatus){
        // Raw-byte form of setIOOutputStatus; the two bytes are sent without going through any
        // flag container.
        onSendComTax2Message(new OutputIOStatusSetRequest(ioDirectWorkStatus, ioInverseWorkStatus));
    }

    public void setTaximeterOutputStatus( byte ioDirectWorkStatus, byte ioInverseWorkStatus){
        // Raw-byte form of setTaximeterOutputStatus, sending the same request class.
        onSendComTax2Message(new TaximeterIOOutputSetRequest(ioDirectWorkStatus, ioInverseWorkStatus));
    }

    /**
     * Same as getOdometerData(false, timeout).
     */
    public OdometerResponse getOdometerData(int timeout) { return getOdometerData(false, timeout); }
    
    public void setStealthMode(StealthModes stealthModeConfig) {
        // Passes null, so the request gets no intensity value.
        setStealthMode(stealthModeConfig, null);
    }

    public void setControlSignalsStatus(ControlSignalFlagContainer1 control1, ControlSignalFlagContainer1 control2) {
        // Only slots 0 and 3 are filled; the other four words are sent as 0.
        short[] controlSignals = new short[] {control1.MaskGet(), 0, 0, control2.MaskGet(), 0, 0 };
        onSendComTax2Message(new ControlSignalsSetRequest(controlSignals));
    }

    public void setControlSignalsStatus(ControlSignalFlagContainer2 control3, ControlSignalFlagContainer2 control4) {
        // Only slots 1 and 4 are filled; the rest are 0.
        short[] controlSignals = new short[] { 0, control3.MaskGet(), 0, 0, control4.MaskGet(), 0 };
        onSendComTax2Message(new ControlSignalsSetRequest(controlSignals));
    }

    public void setControlSignalsStatus(ControlSignalFlagContainer3 control5, ControlSignalFlagContainer3 control6) {
        // Only slots 2 and 5 are filled; the rest are 0.
        short[] controlSignals = new short[] { 0, 0, control5.MaskGet(), 0, 0, control6.MaskGet() };
        onSendComTax2Message(new ControlSignalsSetRequest(controlSignals));
    }

    public void setControlSignalsStatus(ControlSignalFlagContainer1 control1, ControlSignalFlagContainer1 control2,
                                        ControlSignalFlagContainer2 control3, ControlSignalFlagContainer2 control4) {

        // Slots 0, 1, 3 and 4 are filled, and slots 2 and 5 are 0.
        short[] controlSignals = new short[] { control1.MaskGet(), control3.MaskGet(), 0, control2.MaskGet(), control4.MaskGet(), 0};
        onSendComTax2Message(new ControlSignalsSetRequest(controlSignals));
    }

    public void setControlSignalsStatus(short control1, short control2, short control3, short control4) {
        // The same slot layout as the container overloads: control1 and control3 go first, then 0,
        // then control2 and control4, then 0.
        onSendComTax2Message(new ControlSignalsSetRequest(control1, control3, (short)0, control2, control4, (short)0));
    }

    public void setControlSignalsStatus(short control1, short control2) {
        // control1 goes to slot 0 and control2 to slot 3, with the other four words 0.
        // setUSBPortPower uses this form.
        onSendComTax2Message(new ControlSignalsSetRequest(control1, (short)0, (short)0, control2, (short)0, (short)0));
    }

    public void setControlSignalsStatus(short control1, short control2, short control3, short control4, short control5, short control6) {
        // The six raw words are reordered into the shared layout: control1, control3 and control5,
        // then control2, control4 and control6.
        onSendComTax2Message(new ControlSignalsSetRequest(control1, control3, control5, control2, control4, control6));
    }

    public void setEESetupQuestion(byte questionCode, short question) {
        // The short is cast to byte and sent with length 1, so only its low 8 bits survive.
        onSendComTax2Message(new EESetupQuestionSetRequest<>(questionCode, (byte)question, 1));
    }

    public void setEESetupQuestion(byte questionCode, int question) {
        // The int is sent with length 2; any bits above 16 are left to the request class to
        // handle.
        onSendComTax2Message(new EESetupQuestionSetRequest<>(questionCode, question, 2));
    }

    public void setEESetupQuestion(byte questionCode, long question) {
        // The long is sent with length 4.
        onSendComTax2Message(new EESetupQuestionSetRequest<>(questionCode, question, 4));
    }
    
    public AitpManager(Context context)
    {
    	// Builds a ComTax2LocalManager from the Context and passes it to the main constructor.
    	this(new ComTax2LocalManager(context));
    }

    public AitpManager()
    {
        // The cast is needed because null alone would match both the Context constructor and the
        // IComTax2ProtocolManager constructor, and the call would not compile; with it, the base
        // class receives a null protocol manager.
        this((IComTax2ProtocolManager) null);
    }
}
