/*
 * Sends a Smart Hub firmware image to a device over a taximeter link, starts programming and then
 * checks that the device reports the new firmware. FwCheck validates the first stored image by
 * header tag and CRC. It then asks the device for its firmware info and compares type, family,
 * processor, name and country. OnProgMain runs that check and streams the image after its first 48
 * bytes in numbered "X7" chunks, either straight over ComTax2 or, when a ComTax6Manager is given,
 * over its TAX channel. Listener callbacks signal _mre and _mreProg, which the blocking steps wait
 * on. SetFirmware must supply the image before OnProgMain runs.
 */
package com.gardaria.protocols.Tools.Update;

import android.util.Log;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.MessageTransmissionResult;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.events.FwProgFeedbackListener;
import com.gardaria.android.libcomtax2.taximeter.events.FwProgVerAnswerListener;
import com.gardaria.android.libcomtax2.taximeter.messages.FwProgFeedback;
import com.gardaria.android.libcomtax2.taximeter.messages.FwProgVerAnswer;
import com.gardaria.android.libcomtax2.taximeter.objects.FwProgInfo;
import com.gardaria.protocols.ComTax6.ComTax6Body;
import com.gardaria.protocols.ComTax6.ComTax6ChannelCT2;
import com.gardaria.protocols.ComTax6.ComTax6ChannelEnum;
import com.gardaria.protocols.ComTax6.ComTax6Manager;
import com.gardaria.protocols.ComTax6.IComTax6MultiPacketAdvancing;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.DimensionType;

public class FwUpdaterCt6Aitp extends FwUpdaterBase
{

    /**
     * Image being sent. It is set to null after a failed file check, and the feedback listener
     * reads it for its status reports.
     */
    FwDataInfo _fwCurr;
    /**
     * When null, chunks go through the ComTax2 protocol manager of _tax and completion is found by
     * polling FwCheck; otherwise ComTax6 channels are used and a reconnect sequence follows
     * programming.
     */
    ComTax6Manager _ct6m;
    TaximeterManager _tax;

    public FwUpdaterCt6Aitp(ComTax6Manager ct6m, TaximeterManager tax, IUpdateResult cb)
    {
        _ct6m = ct6m;
        _tax  = tax;

        // The listener fields are instance initializers, so they are already built when the
        // constructor body registers them.
        _tax.OnFwProgFeedbackReceived.registerListener(_feedList);
        _tax.OnFwProgVerAnswerReceived.registerListener(_fwVer);

        Init(1459, 3, cb, null);
        // The eight extra bytes hold a chunk header: the block index at offset 0 and the firmware
        // length at offset 4, with the payload from offset 8.
        _buff = new byte[_buffSize + 8];
    }

    @Override
    public void Dispose()
    {
        _tax.OnFwProgFeedbackReceived.unregisterListener(_feedList);
        _tax.OnFwProgVerAnswerReceived.unregisterListener(_fwVer);
    }

    FwProgFeedbackListener _feedList = new FwProgFeedbackListener() 
    {
        @Override
        public void onProgFeedback(Object sender, FwProgFeedback pfb)
        {
            // Statuses not listed here leave _mreProg unsignalled, so OnProgMain then runs into
            // its 3000 ms timeout.
            switch (pfb.getProgStatus().ProgStatus)
            {
                case Started:
                    _mreProg.set(true);
                    Log.d("SHBUPD", "RX PROGRAMMING STARTED");
                    SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "STARTING SMART HUB FW PROGRAMMING... PLEASE WAIT", null);
                break;

                case ErrorInvalidCrc:
                case ErrorInvalidSize:
                case ErrorInvalidType:
                case Unknown:
                    // OnProgMain reads this false tag and ends without another message, so this
                    // Fail update is the only report of the error.
                    _mreProg.set(false);
                    Log.e("SHBUPD", "SMART HUB PROGRAMMING ERROR ERROR " + pfb.getProgStatus().ProgStatus.toString());
                    SendUpdate(UpdateStatusEnum.Fail, _fwCurr, 0, "SMART HUB PROGRAMMING ERROR: " + pfb.getProgStatus().ProgStatus.toString(), null);
                break;
            }
        }
    };

    FwProgVerAnswerListener _fwVer = new FwProgVerAnswerListener() 
    {
        @Override
        public void onFwProgVerAnswer(Object sender, FwProgVerAnswer fwVer)
        {
            // Stores the answer as the tag of _mre, which FwCheck casts back to FwProgInfo after
            // its wait.
            _mre.set(fwVer.getFwProgInfo());
        }
    };

    IComTax6MultiPacketAdvancing<ComTax6ChannelCT2.CT2Data> _ct2txProg = new IComTax6MultiPacketAdvancing<ComTax6ChannelCT2.CT2Data>() 
    {
        @Override
        public void SentMessageResult(Object sender, ComTax6Body message, SendDataResult result)
        {
            // OnProgMain blocks on _mre with no timeout until this callback reports the outcome of
            // one chunk.
            _mre.set(result == SendDataResult.OK);
        }

        @Override
        public void OnPacketTx(ComTax6ChannelCT2.CT2Data data, int ofs, int total)
        {
        }
    };

    /**
     * Shared by the version query in FwCheck and by ComTax6 chunk sends; both reset it and read
     * its tag, so they must not overlap.
     */
    ManualResetEvent _mre = new ManualResetEvent (false);

    public FwCheckResultEnum FwCheck()
    {
        if (!FwCheck(0))
            return FwCheckResultEnum.InvalidFileData;

        FwDataInfoSmartHub fwCandidate = (FwDataInfoSmartHub)_fw.get(0);
        if (!new String(fwCandidate.Data, 0, 5, StandardCharsets.US_ASCII).equals("ST02P"))
            return FwCheckResultEnum.InvalidFileType;

        if (!fwCandidate.FwCrcCheck())
            return FwCheckResultEnum.CrcFail;

        // Clearing the tag and resetting before the request stops an answer to an earlier query
        // from satisfying this wait.
        _mre.Tag = null;
        _mre.reset();
        _tax.fwProgAskVersion();

        // After programming, DeviceNotResponding is treated as not done yet.
        if (!_mre.waitOne(2000))
            return FwCheckResultEnum.DeviceNotResponding;

        FwProgInfo fpi = (FwProgInfo)_mre.Tag;

        if ((fpi.DeviceTypeID != fwCandidate.DeviceTypeID()) ||
            (fpi.DeviceFamily != fwCandidate.DeviceFamily()) ||
            (fpi.ProcessorType != fwCandidate.ProcessorType()))
        {
            return FwCheckResultEnum.InvalidDeviceType;
        }

        // Matching name and country mean the image is already installed; after programming this
        // result is the sign of success.
        if (fwCandidate.DeviceName().equals(fpi.DeviceName) && fwCandidate.CountryName().equals(fpi.CountryName))
            return FwCheckResultEnum.FirmwareAlreadyProgrammed;

        return FwCheckResultEnum.OK;
    }

    @Override
    public void OnProgMain()
    {
        FwCheckResultEnum fwCR = FwCheck();
        // FirmwareAlreadyProgrammed is let through, so the same image can be flashed again.
        if ((fwCR != FwCheckResultEnum.OK) && (fwCR != FwCheckResultEnum.FirmwareAlreadyProgrammed))
        {
            _fwCurr = null;
            SendUpdate(UpdateStatusEnum.Fail, null, 0, "SMART HUB FW FILE CHECK ERROR: " + fwCR.toString(), null);
            return;
        }

        _fwCurr = _fw.get(0);

        SendUpdate(UpdateStatusEnum.Starting, _fwCurr, 0, "START SENDING SMART HUB FIRMWARE", null);

        UtilitiesAndroid.ThreadSleep(500);

        byte[] data = _buff; //may change for smaller chunk
        // The length is written once and stays in place for every chunk that reuses this buffer.
        SerializeData.IntSer(((FwDataInfoSmartHub)_fwCurr).FwLength(), data, 4);

        // The first 48 file bytes are not sent; blk is the file offset of the next chunk.
        int blk = 48;

        while (blk < _fwCurr.Data.length)
        {
            int rett = _retry + 1;

            // Example: with a 100-byte buffer (92 bytes of payload) and 150 bytes left, the first
            // chunk sends 92 bytes. That leaves 58, which is under 100, so a 66-byte buffer takes
            // them. The new buffer needs its length field written again.
            if (_fwCurr.Data.length - blk < _buff.length)
            {
                data = new byte[(_fwCurr.Data.length - blk) + 8];
                SerializeData.IntSer(((FwDataInfoSmartHub)_fwCurr).FwLength(), data, 4);
            }

            Utilities.ArrayCopy(_fwCurr.Data, blk, data, 8, data.length - 8);

            // The index is the chunk's offset within the sent payload, 0 and then 92 in the
            // example above.
            int blkIx = blk - 48;
            SerializeData.IntSer(blkIx, data, 0);

            boolean txOK = false;

            while (rett > 0)
            {
                txOK = false;
                rett--;
                // Resetting with a false tag keeps a result from the previous chunk from reading
                // as success.
                _mre.reset(false);

                if (_ct6m == null)
                {
                    txOK = _tax.getComTax2ProtocolManager().sendComTax2MessageAndWaitResult(new ComTax2Message("X7", data, DestinationDevices.PC, DestinationDevices.TAX), 1000) == MessageTransmissionResult.SUCCESS;
                }
                else
                {
                    _ct6m.Channels().ChTAX().SendCt2Message("X7", data, null, _ct2txProg);
                    // There is no timeout here, so this relies on SentMessageResult being called
                    // for every send.
                    _mre.waitOne();
                    txOK = (boolean)_mre.Tag;
                }

                if (txOK)
                {
                    Log.d("SHBUPD", "Packet Ok " + blkIx + " [" + rett + "]");
                    break;
                }

                Log.w("SHBUPD", "Packet Fail " + blkIx + " [" + rett + "]");
                // The pause also follows the last failed attempt, before the failure is reported.
                UtilitiesAndroid.ThreadSleep(200);
            }

            if (!txOK)
            {
                SendUpdate(UpdateStatusEnum.Fail, null, 0, "FAILED SENDING SMART HUB FW", null);
                return;
            }

            // Uses the offset before this chunk and counts the 48 skipped bytes: blk 48 of 1048
            // gives 4. The loop never reports 100; that report comes after it.
            int percent = (blk * 100) / _fwCurr.Data.length;
            SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, percent, DimensionType.joinWithNumber(percent, "SENDING SMART HUB FW: ", "%"), null);

            blk += (data.length - 8);
        }

        UtilitiesAndroid.ThreadSleep(500);
        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 100, "SMART HUB FW SENT", null);

        UtilitiesAndroid.ThreadSleep(500);
        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "STARTING SMART HUB PROGRAMMING", null);

        _mreProg.reset(false);
        // _mreProg was reset just before, so only feedback to this start request counts. Sends the
        // length, the CRC and the current time as an unsigned Unix timestamp.
        _tax.fwProgStart(((FwDataInfoSmartHub)_fwCurr).FwLength(), ((FwDataInfoSmartHub)_fwCurr).FwCrc(), Utilities.ToUnsigned(Utilities.DateTimeAndroid2Unix(Utilities.DateTimeNow().getTime())));

        boolean fb = _mreProg.waitOne(3000);

        if (!fb)
        {
            SendUpdate(UpdateStatusEnum.Fail, _fwCurr, 0, "SMART HUB PROG FAILURE", null);
            return;
        }

        // False means the listener has already sent the Fail update.
        fb = (boolean)_mreProg.Tag;

        if (fb)
        {
            boolean fwProgOk = false;

            if (_ct6m == null)
            {
                // 30 seconds of progress messages come first, then up to 30 polls. Each FwCheck
                // can add two seconds while the device is silent.
                for (int cnt = 0; cnt < 30; cnt++)
                {
                    UtilitiesAndroid.ThreadSleep(1000);
                    SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "SMART HUB IS PROGRAMMING" + Utilities.Dots(cnt), null);
                }

                for (int cnt = 0; cnt < 30; cnt++)
                {
                    UtilitiesAndroid.ThreadSleep(1000);

                    FwCheckResultEnum fwCheckState = FwCheck();
                    if (fwCheckState == FwCheckResultEnum.FirmwareAlreadyProgrammed)
                    {
                        // A second FwCheck must also return FirmwareAlreadyProgrammed before
                        // Success is reported.
                        fwCR = FwCheck();
                        if (fwCR == FwCheckResultEnum.FirmwareAlreadyProgrammed)
                            SendUpdate(UpdateStatusEnum.Success, _fwCurr, 0, "FIRMWARE HAS BEEN CORRECTLY UPDATED", null);
                        else
                            SendUpdate(UpdateStatusEnum.EndedWithUnkownResult, _fwCurr, 0, "IT HASN?T BEEN POSSIBLE TO CHECK THAT THE FIRMWARE HAS BEEN CORRECTLY UPDATED", null);
                        return;
                    }
                    else
                    {
                        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "WAITING ASWER " + Utilities.Dots(cnt), null);
                    }
                }
                SendUpdate(UpdateStatusEnum.EndedWithUnkownResult, _fwCurr, 0, "IT HASN?T BEEN POSSIBLE TO CHECK THAT THE FIRMWARE HAS BEEN CORRECTLY UPDATED", null);
            }
            else
            {
                for (int cnt = 0; cnt < 60; cnt++)
                {
                    UtilitiesAndroid.ThreadSleep(1000);

                    // For the first 12 seconds the channel is not checked. After that the loop
                    // ends once the channel is open, within 60 seconds in all.
                    if (cnt < 12)
                        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "SMART HUB IS PROGRAMMING" + Utilities.Dots(cnt), null);
                    else
                    {
                        if (_ct6m.DataSourceGet().ProtocolComChannelIsOpen())
                            break;
                        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "CHECKING CONNECTION" + Utilities.Dots(cnt), null);
                    }
                }

                if (!_ct6m.DataSourceGet().ProtocolComChannelIsOpen())
                {
                    SendUpdate(UpdateStatusEnum.EndedWithUnkownResult, _fwCurr, 0, "CAN'T RECONNECT TO DEVICE, PLEASE TRY TO RESTART THE APPLICATION", null);
                    return;
                }

                SendDataResult sdr = null;
                for (int cnt = 0; cnt < 30; cnt++)
                {
                    UtilitiesAndroid.ThreadSleep(1000);

                    // A non-null answer to the available-channel request counts as the hub being
                    // back.
                    if (_ct6m.ChCTRL().SendAvailableChannelRequestAndWaitResult() != null)
                    {
                        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "SMART HUB ANSWERED" + Utilities.Dots(cnt), null);

                        UtilitiesAndroid.ThreadSleep(1000);

                        // TAX is opened only if AITP opened. fwProgOk is set either way, so
                        // verification still runs and sdr keeps the open result.
                        sdr = _ct6m.ChCTRL().SendChannelOpenAndWaitAck(ComTax6ChannelEnum.AITP);
                        if (sdr == SendDataResult.OK)
                            sdr = _ct6m.ChCTRL().SendChannelOpenAndWaitAck(ComTax6ChannelEnum.TAX);

                        fwProgOk = true;
                        break;
                    }
                    else
                    {
                        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "CHECKING SMART HUB RESPONSE" + Utilities.Dots(cnt), null);
                    }
                }

                if (!fwProgOk)
                {
                    SendUpdate(UpdateStatusEnum.EndedWithUnkownResult, _fwCurr, 0, "SMART HUB NOT ANSWERING, PLEASE TRY TO RESTART THE APPLICATION", null);
                    return;
                }

                fwCR = FwCheck();
                if (fwCR == FwCheckResultEnum.FirmwareAlreadyProgrammed)
                    SendUpdate(UpdateStatusEnum.Success, _fwCurr, 0, "FIRMWARE HAS BEEN CORRECTLY UPDATED", null);
                else
                    SendUpdate(UpdateStatusEnum.EndedWithUnkownResult, _fwCurr, 0, "IT HASN?T BEEN POSSIBLE TO CHECK THAT THE FIRMWARE HAS BEEN CORRECTLY UPDATED", null);


                // This can follow a Success update, so the callback may receive two final reports.
                if (sdr != SendDataResult.OK)
                    SendUpdate(UpdateStatusEnum.EndedWithUnkownResult, _fwCurr, 0, "CAN'T OPEN COMTAX2 CHANNEL, PLEASE TRY TO RESTART THE APPLICATION", null);
            }
        }
    }

    public void SetFirmware(FwDataInfoSmartHub fwSmh)
    {
        // Replaces any earlier list; FwCheck and OnProgMain read only entry 0, cast to
        // FwDataInfoSmartHub.
        _fw = new ArrayList<>();
        _fw.add(fwSmh);
    }

}
