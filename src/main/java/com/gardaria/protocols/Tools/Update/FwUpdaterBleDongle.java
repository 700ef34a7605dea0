/*
 * Runs an over-the-air firmware update of a Bluetooth module reached through a BleDongleManager,
 * whose data source may be wifi. The constructor registers a handler whose BLE status and
 * programming-feedback callbacks set _mreStatus and _mreProg with the received object as tag, so
 * each step resets an event, sends a request and blocks on that event with a timeout. OnProgMain
 * checks the file and device, enables and initializes OTA, sends the image in blocks with retries,
 * starts programming, waits, then re-reads the device release to judge the outcome. SetFirmware
 * must be called before FwCheck or OnProgMain, and Dispose unregisters the handler.
 */
package com.gardaria.protocols.Tools.Update;

import android.util.Log;

import com.gardaria.android.libcomtax2.aitp.objects.BTProgFeedback;
import com.gardaria.android.libcomtax2.aitp.objects.BTStatus;
import com.gardaria.protocols.Bluetooth.BleDongle.BleDongleManager;
import com.gardaria.protocols.GenericProtocols.StringWithCrcParser;
import com.gardaria.protocols.Tools.ErrorCounter;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.util.ArrayList;

public class FwUpdaterBleDongle extends FwUpdaterBase {

    // **********************************************
    // VARIABLES
    // **********************************************

    BleDongleManager                                _blem;
    /**
     * Kept as a field so Dispose removes the same instance that the constructor added.
     */
    BleDongleManager.IBleDongleManagerHandler       _blehnd;
    /**
     * Null after a failed pre-check in OnProgMain, otherwise the first entry of _fw.
     */
    FwDataInfo _fwCurr;
    /**
     * Set by OnBleStatusReceived; FwCheck reads its tag as a BTStatus.
     */
    private ManualResetEvent _mreStatus;
    /**
     * Block outcomes during sending: IncErr(0) counts timeouts, IncErr(1) counts feedback that is
     * not an accepted block, IncOk counts accepted blocks.
     */
    ErrorCounter _ec;

    // **********************************************
    // "CONSTRUCTORS&CO"
    // **********************************************

    public FwUpdaterBleDongle(BleDongleManager blem, FwUpdaterBase.IUpdateResult ufr ) {

        super();

        _blehnd                 = new BleDongleManager.IBleDongleManagerHandler() {
            @Override
            public void OnMessageReceived(StringWithCrcParser.StringWithCRCDataReceivedEventArgs e) {
            }

            @Override
            public void OnOtaProgrammingStatusReceived(BleDongleManager.OtaStaus s) {

            }

            @Override
            public void OnBleStatusReceived(BleDongleManager.BleStatus s) {
                _mreStatus.set(s.Status());
            }

            @Override
            public void OnWifiStatusReceived(BleDongleManager.WifiStatus s) {

            }

            @Override
            public void OnBleProgFeedbackReceived(BleDongleManager.BleProgFeedback s) {
                _mreProg.set(s.ProgFeedback());
            }
        };
        _blem                   = blem;
        _blem.BleDongleManagerHandlerAdd( _blehnd );
        // Init has to run before the buffer allocation below, which reads _buffSize.
        if( _blem.DataSourceIsWifi() ) Init( 1950, 4, ufr, null );
        else Init( 580, 4, ufr, null );
        // Eight bytes of room beyond the largest data block.
        _buff = new byte[_buffSize + 8];
        _mreStatus              = new ManualResetEvent(true);
        _ec                     = new ErrorCounter( 2);

    }

    // **********************************************
    // METHODS
    // **********************************************

    @Override
    public String TAG() {
        return "BTPROG";
    }

    @Override
    public void Dispose() {
        // After removal, callbacks no longer set the events, so later waits can only time out.
        _blem.BleDongleManagerHandlerRemove( _blehnd);
    }

    public void SetFirmware( FwDataInfoBT fw) {
        // Replaces any earlier list; only index 0 is ever read.
        _fw                     = new ArrayList<>();
        _fw.add(fw);
    }

    public FwCheckResultEnum FwCheck() {

        // **** Perform basic checks ****

        if (!FwCheck(0)) return FwCheckResultEnum.InvalidFileData;
        // The cast holds only when _fw was filled through SetFirmware.
        FwDataInfoBT bt         = (FwDataInfoBT)_fw.get(0);
        if( !bt.IsValid()) return FwCheckResultEnum.InvalidFileData;

        // **** Check BT status ****

        _mreStatus.reset(null);
        _blem.SendBleStatusRequest();
        if( !_mreStatus.waitOne( 2000) ) return FwCheckResultEnum.DeviceNotResponding;
        BTStatus sta            = (BTStatus)_mreStatus.Tag;
        // Names and releases are compared after trimming, so " 1.2" and "1.2" count as equal; an
        // equal release means the device already runs this firmware.
        if(!bt.SwProjectName().trim().equals( sta.SwProjectName.trim()) ) return FwCheckResultEnum.InvalidDeviceType;
        if(bt.SwRelease().trim().equals( sta.SwRelease.trim()) ) return FwCheckResultEnum.FirmwareAlreadyProgrammed;
        return FwCheckResultEnum.OK;

    }

    /**
     * The tag is whatever the last feedback callback supplied, or null after a reset; the two
     * helpers below turn the resulting exception into "null" or false.
     */
    private BTProgFeedback ProgFbkGet() {
        return (BTProgFeedback)_mreProg.Tag;
    }

    private String ProgFbkStr() {
        try{
            return "Status: " + (int) ProgFbkGet().Status + " Error: " + (int) ProgFbkGet().Error;
        } catch (Exception e) {
            return "null";
        }
    }

    /**
     * OnProgMain expects status 1 after initialize, 2 for each accepted block and 3 after the
     * programming start, and any nonzero Error fails the step.
     */
    private boolean ProgFbkCheck( byte status) {
        try {
            return ProgFbkGet().Status == status && ProgFbkGet().Error == 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void OnProgMain() {

        // **** Checks before start ****

        FwCheckResultEnum fcre  = FwCheck();
        // FirmwareAlreadyProgrammed does not stop the update, so the same release can be flashed
        // again.
        if( fcre != FwCheckResultEnum.OK && fcre != FwCheckResultEnum.FirmwareAlreadyProgrammed) {
            _fwCurr             = null;
            SendUpdate(UpdateStatusEnum.Fail, null, 0, "BT FIRMWARE FILE CHECK ERROR: " + fcre.toString(), null );
            return;
        }
        _fwCurr                 = _fw.get(0);

        // **** Start programmming ****

        Log.i( TAG(), "Enabling OTA ");
        _blem.SendOtaEnabled( true );
        UtilitiesAndroid.ThreadSleep( 250);

        SendUpdate( UpdateStatusEnum.Starting, _fwCurr, 0, "STARTING BT FIRMWARE PROGRAMMING", null );
        UtilitiesAndroid.ThreadSleep( 250);
        Log.i( TAG(), "Initializing OTA ");
        _mreProg.reset( null);
        _blem.SendOtaInitialize();
        // No feedback within one second ends the update before any data is sent.
        if( !_mreProg.waitOne( 1000) ) {
            SendUpdate( UpdateStatusEnum.Fail, null, 0, "FIRMWARE PROGRAMMING FAILED ON STARTING: TIMEOUT", null );
            return;
        }
        if( !ProgFbkCheck( (byte)1)) {
            SendUpdate( UpdateStatusEnum.Fail, null, 0, "FIRMWARE PROGRAMMING FAILED ON STARTING: " + ProgFbkStr(), null );
            return;
        }

        SendUpdate( UpdateStatusEnum.Advancing, _fwCurr, 0, "BT FIRMWARE PROGRAMMING STARTED", null );

        // **** Send packets ****

        UtilitiesAndroid.ThreadSleep( 250);
        long tm                 = Utilities.GetTickCount();
        _ec.Reset();
        Log.i( TAG(), "Starting sending update packets ");
        int i                   = 0;
        packetLoop:
        while( i < _fwCurr.Data.length ) {

            // One first attempt plus _retry retries per block.
            int count           = _retry + 1;
            // The last block takes the remainder: with 1200 bytes and a 580-byte buffer the blocks
            // are 580, 580 and 40.
            int linesize        = Math.min( _fwCurr.Data.length - i, _buffSize );
            while (count > 0) {

                count--;
                _mreProg.reset( null);
                _blem.SendOtaDataBlock( _fwCurr.Data, i, linesize );
                if (!_mreProg.waitOne( 4000)) {

                    // *** Timeout error

                    _ec.IncErr( 0);
                    Log.w( TAG(), "Packet Fail " + i + " [" + count + "] TIMEOUT " + _ec );
                    UtilitiesAndroid.ThreadSleep(100);
                    // Try to restart socket for wifi
                    if (_blem.DataSourceIsWifi()) {
                        // Over wifi a timeout restarts the protocol and waits up to 15 seconds for
                        // the channel; on success OTA is enabled again, otherwise count drops to 0
                        // and the block fails without further retries.
                        _blem.DataSourceGet().ProtocolStop( true );
                        UtilitiesAndroid.ThreadSleep(500);
                        _blem.DataSourceGet().ProtocolStart();
                        for( int j=0; j<15; j++ ) {
                            UtilitiesAndroid.ThreadSleep(1000);
                            if( _blem.DataSourceGet().ProtocolComChannelIsOpen() ) break;
                        }
                        if( _blem.DataSourceGet().ProtocolComChannelIsOpen() ) _blem.SendOtaEnabled( true );
                        else {
                            Log.w( TAG(), "Can't reconnect socket");
                            count = 0;
                        }
                        UtilitiesAndroid.ThreadSleep( 500);
                    }

                } else {

                    // *** Check result

                    if (ProgFbkCheck( (byte) 2)) {
                        _ec.IncOk();
                        Log.i( TAG(), "Packet Ok " + i + " [" + count + "] " + _ec );
                        // Computed before i advances, so the first accepted block reports 0%.
                        int perc        = (i*100)/_fwCurr.Data.length;
                        SendUpdate( UpdateStatusEnum.Advancing, _fwCurr, perc, "SENDING BT FW: " + perc + "% [" + _ec.Ok() + "/" + Utilities.ArrayPrint( ",", false, _ec.Errors()) + "]",null );
                        i += linesize;
                        // Jumps to the next block with a fresh retry count, skipping the failure
                        // path below.
                        continue packetLoop;
                    }

                    // *** Error

                    _ec.IncErr( 1);
                    Log.w( TAG(), "Packet Fail " + i + " [" + count + "] " + ProgFbkStr() + " " + _ec );
                }
            }

            // All retries used up
            SendUpdate( UpdateStatusEnum.Fail, _fwCurr, 0, "FAILED SENDING BT FW", null );
            return;

        }
        Log.i( TAG(), "SENDING OK: " + _ec + " time: "+ (Utilities.GetTickCount()-tm)/1000 + "s");
        // After the loop i equals the image length, so this reports 100%.
        SendUpdate( UpdateStatusEnum.Advancing, _fwCurr, (i*100)/_fwCurr.Data.length, "BT FW CORRECTLY SENT", null );

        // **** Start programming ****


        UtilitiesAndroid.ThreadSleep( 250 );
        SendUpdate( UpdateStatusEnum.Advancing, _fwCurr, 0, "START PROGRAMMING BT FW", null );
        UtilitiesAndroid.ThreadSleep( 250 );
        _mreProg.reset();
        // The device is given the total image length to program.
        _blem.SendOtaProgStart(_fwCurr.Data.length);
        if (!_mreProg.waitOne(3000)) {
            SendUpdate( UpdateStatusEnum.Fail, _fwCurr, 0, "FAILED TO START BT PROGRAMMING: TIMEOUT", null );
            return;
        }
        if( !ProgFbkCheck( (byte)3)) {
            SendUpdate( UpdateStatusEnum.Fail, _fwCurr, 0, "FAILED TO START BT PROGRAMMING: " + ProgFbkStr(), null );
            return;
        }
        SendUpdate( UpdateStatusEnum.Advancing, _fwCurr, 0, "BT FIRMWARE PROGRAMMING STARTED", null );

        // **** Feedbacks for bt programming ****

        for( int j=0; j<10; j++) {
            UtilitiesAndroid.ThreadSleep(1000);
            SendUpdate( UpdateStatusEnum.Advancing, _fwCurr, 0, "BT FIRMWARE PROGRAMMING" + Utilities.Dots(j), null );
        }

        // **** Check programming result ****

        for( int j=0; j<5; j++) {
            SendUpdate( UpdateStatusEnum.Advancing, _fwCurr, 0, "CHECKING PROGRAMMING RESULT" + Utilities.Dots(j), null );
            FwCheckResultEnum fcre2 = FwCheck();
            Log.i("BTPROG", "Check result: " + fcre2.toString() );
            if( fcre2 == FwCheckResultEnum.OK ) {
                SendUpdate( UpdateStatusEnum.Fail, _fwCurr, 0, "BT FIRMWARE WAS NOT UPDATED", null );
                return;
            } else if( fcre2 == FwCheckResultEnum.FirmwareAlreadyProgrammed) {
                SendUpdate( UpdateStatusEnum.Success, _fwCurr, 0, "BT FIRMWARE CORRECTLY UPDATED", null );
                return;
            }
        }
        // All five checks gave neither result, so success cannot be confirmed.
        SendUpdate( UpdateStatusEnum.EndedWithUnkownResult, _fwCurr, 0, "PROGRAMMING ENDED BUT IT WAS NOT POSSIBLE TO CHECK RESULT", null );

    }

}
