/*
 * Sends a Bluetooth-module firmware image through the AITP manager as ComTax2 messages. B7 opens
 * the session, a series of B8 messages carries the image in offset-tagged packets, and B9 starts
 * programming. The worker thread in OnProgMain waits after each message. The listeners registered
 * in the constructor signal _mreStatus and _mreProg and store the received status or feedback
 * object in their Tag, which the worker reads after waitOne returns. FwCheck asks the device for
 * its BT status and compares it with the file. It runs before sending, to validate the target, and
 * after programming, to see whether the release changed. Dispose removes the listeners.
 */
package com.gardaria.protocols.Tools.Update;

import android.util.Log;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.events.BTProgFeedbackListener;
import com.gardaria.android.libcomtax2.aitp.events.BTStatusResponseListener;
import com.gardaria.android.libcomtax2.aitp.messages.BTProgFeedbackReceived;
import com.gardaria.android.libcomtax2.aitp.messages.BTStatusResponse;
import com.gardaria.android.libcomtax2.aitp.objects.BTProgFeedback;
import com.gardaria.android.libcomtax2.aitp.objects.BTStatus;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.IComTax2MessageDeliveredHandler;
import com.gardaria.protocols.ComTax2.MessageTransmissionEventArgs;
import com.gardaria.protocols.ComTax6.ComTax6Manager;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.util.ArrayList;

public class FwUpdaterCt6BT extends FwUpdaterBase
{
    /**
     * The listeners added here stay registered, and keep reaching this instance, until Dispose is
     * called.
     */
    public FwUpdaterCt6BT(AitpManager ct6mAitp, IUpdateResult con)
    {
        _aitp = ct6mAitp;
        _aitp.OnBTProgFeedbackReceived.registerListener(_btPrgList);
        _aitp.getComTax2ProtocolManager().registerOnMessageSentListener(_ct2MsgDelList);
        _aitp.OnBTStatusResponseReceived.registerListener(_btStatusList);
        Init(1459, 4, con, null);
        _buff = new byte[_buffSize + 8]; //dimensiono il buffer di invio in modo che sia pari alla payload + 8 byte di header
        _mreStatus = new ManualResetEvent(false);
    }

    ComTax6Manager _ct6m;
    AitpManager _aitp;
    FwDataInfo _fwCurr;
    /**
     * Signalled by _btStatusList with the received BTStatus in Tag; only FwCheck waits on it.
     */
    private ManualResetEvent _mreStatus;

    @Override
    public void Dispose() {
        _aitp.OnBTProgFeedbackReceived.unregisterListener(_btPrgList);
        _aitp.getComTax2ProtocolManager().unregisterOnMessageSentListener(_ct2MsgDelList);
        _aitp.OnBTStatusResponseReceived.unregisterListener(_btStatusList);
    }

    /**
     * Replaces any previous list with a single entry, since both FwCheck and OnProgMain use index
     * 0 only.
     */
    public void SetFirmware(FwDataInfoBT f) {
        _fw = new ArrayList<FwDataInfo>();
        _fw.add(f);
    }

    /**
     * The file must pass the base check and its own IsValid before the device is queried. The
     * project name must then match, or the result is InvalidDeviceType. An equal release gives
     * FirmwareAlreadyProgrammed, and any other release gives OK. Each call can block for up to 2
     * seconds.
     */
    public FwCheckResultEnum FwCheck()
    {
        if (!FwCheck(0))
            return FwCheckResultEnum.InvalidFileData;
        FwDataInfoBT bt = (FwDataInfoBT) _fw.get(0);
        if (!bt.IsValid())
            return FwCheckResultEnum.InvalidFileData;
        // Tag is cleared and the event reset before the request, so a status left by an earlier
        // query cannot be mistaken for this reply.
        _mreStatus.Tag = null;
        _mreStatus.reset();
        _aitp.askBTStatus();
        if (!_mreStatus.waitOne(2000))
            return FwCheckResultEnum.DeviceNotResponding;
        BTStatus sta = (BTStatus) _mreStatus.Tag;
        if (!bt.SwProjectName().trim().equals(sta.SwProjectName.trim()))
            return FwCheckResultEnum.InvalidDeviceType;
        if (bt.SwRelease().trim().equals(sta.SwRelease.trim()))
            return FwCheckResultEnum.FirmwareAlreadyProgrammed;
        return FwCheckResultEnum.OK;
    }

    @Override
    public void OnProgMain() {
        FwCheckResultEnum fc = FwCheck();
        // FirmwareAlreadyProgrammed is accepted as well, so the same release can be written again.
        if (fc != FwCheckResultEnum.OK && fc != FwCheckResultEnum.FirmwareAlreadyProgrammed) {
            _fwCurr = null;
            SendUpdate(UpdateStatusEnum.Fail, null, 0, "BT FIRMWARE FILE CHECK ERROR: " + fc.toString(), null);
            return;
        }

        _fwCurr = _fw.get(0);
        SendUpdate(UpdateStatusEnum.Starting, _fwCurr, 0, "STARTING BT FIRMWARE PROGRAMMING", null);
        UtilitiesAndroid.ThreadSleep(250); //Fermo il thread di 250mS
        // The start request must be answered with feedback Status 1 and Error 0 within 1 second.
        _mreProg.reset(null);
        _aitp.sendComTax2Message(new ComTax2Message("B7", new byte[0], DestinationDevices.PC, DestinationDevices.AITP));
        if (!_mreProg.waitOne(1000)) //Se entro 1 secondo non ho ricevuto una risposta allora esco con errore
        {
            SendUpdate(UpdateStatusEnum.Fail, null, 0, "FIRMWARE PROGRAMMING FAILED ON STARTING: TIMEOUT", null);
            return;
        }
        if(!ProgFbkCheck((byte)1))
        {
            SendUpdate(UpdateStatusEnum.Fail, null, 0, "FIRMWARE PROGRAMMING FAILED ON STARTING: " + ProgFbkStr(), null);
            return;
        }
        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "BT FIRMWARE PROGRAMMING STARTED", null);
        UtilitiesAndroid.ThreadSleep(250); //Fermo il thread di 250mS
        byte[] pkt = _buff;
        // Each packet has an 8-byte header: bytes 0-3 hold the data offset, 4-5 the payload
        // length, and 6-7 a 16-bit payload sum; the payload follows from byte 8.
        SerializeData.ShortSer((short) (pkt.length - 8), pkt, 4);
        int offset = 0;
        while (offset < _fwCurr.Data.length) //Cicla finche' ho tutti i pacchetti
        {
            // Allows _retry + 1 attempts per packet.
            int retry = _retry + 1;
            // The strict comparison means that a remainder exactly as long as the buffer payload
            // still goes out in the full shared buffer. For example, with a 1000-byte payload and
            // a 2500-byte image, packets start at offsets 0, 1000 and 2000, and the last one is a
            // new 508-byte array carrying 500 data bytes.
            if (_fwCurr.Data.length - offset < _buff.length - 8) //Se sono all'ultimo pacchetto
            {
                int rem = _fwCurr.Data.length - offset;
                pkt = new byte[rem + 8];
                SerializeData.ShortSer((short) rem, pkt, 4);
            }
            Utilities.ArrayCopy(_fwCurr.Data, offset, pkt, 8, pkt.length - 8);			//Copio il pacchetto nel buffer evitando i primi 8 byte che sono occupati dall'header
            SerializeData.IntSer(offset, pkt, 0);    	        							//Scrivo un intero contenente l'offset del pacchetto
            // Bytes are summed as unsigned values and the (short) cast keeps only the low 16 bits.
            // For example, 300 bytes of 0xFF sum to 76500, which is stored as 76500 - 65536 =
            // 10964.
            long sum = 0;
            for (int i = 8; i < pkt.length; i++)
                sum += Utilities.Unsigned2Long(pkt[i]);
            SerializeData.ShortSer((short) sum, pkt, 6);
            // The post-decrement leaves retry at -1 only when every attempt fails. For example,
            // with retry 1 a failed attempt leaves 0, then the test 0 > 0 fails and leaves -1. A
            // success breaks out with retry at 0 or more.
            while (retry-- > 0) {
                _mreProg.reset(null);
                _aitp.sendComTax2Message(new ComTax2Message("B8", pkt, DestinationDevices.PC, DestinationDevices.AITP));
                if (!_mreProg.waitOne(5000)) //Se entro 5 secondi non ho ricevuto una risposta allora esco con errore
                {
                    Log.w("BTPROG", "Packet Fail " + offset + " [" + retry + "] TIMEOUT");
                    UtilitiesAndroid.ThreadSleep(2000); //Se fallisce attendo 2 secondi e ritento
                    continue;
                }
                // A packet counts as accepted only if its feedback has Status 2 and Error 0.
                if(ProgFbkCheck((byte)2))
                {
                    Log.i("BTPROG", "Packet Ok " + offset + " [" + retry + "]");
                    break;
                }
                else
                {
                    Log.w("BTPROG", "Packet Fail " + offset + " [" + retry + "] " + ProgFbkStr());
                    UtilitiesAndroid.ThreadSleep(2000); //Se fallisce attendo 2 secondi e ritento
                }
            }
            if(retry < 0) //Tentativi esauriti
            {
                SendUpdate(UpdateStatusEnum.Fail, _fwCurr, 0, "FAILED SENDING BT FW", null);
                return;
            }
            // Computed before offset advances, so it reports the bytes already sent; for example,
            // offset 2000 of 2500 gives 80.
            int perc = (offset * 100) / _fwCurr.Data.length;
            SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, perc, "SENDING BT FW: " + perc + "%", null);
            offset += pkt.length - 8; //Sostraggo l'header che e' di 8 byte
        }
        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 100, "BT FW CORRECTLY SENT", null);
        UtilitiesAndroid.ThreadSleep(250); //Fermo il thread di 250mS
        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "START PROGRAMMING BT FW", null);
        UtilitiesAndroid.ThreadSleep(250); //Fermo il thread di 250mS
        _mreProg.reset();
        // B9 carries the total image length and must be answered with Status 3 and no error.
        _aitp.sendComTax2Message(new ComTax2Message("B9", SerializeData.ToByteArray(_fwCurr.Data.length), DestinationDevices.PC, DestinationDevices.AITP));
        if (!_mreProg.waitOne(3000)) //Se entro 3 secondi non ho ricevuto una risposta allora esco con errore
        {
            SendUpdate(UpdateStatusEnum.Fail, _fwCurr, 0, "FAILED TO START BT PROGRAMMING: TIMEOUT", null);
            return;
        }
        if(!ProgFbkCheck((byte)3))
        {
            SendUpdate(UpdateStatusEnum.Fail, _fwCurr, 0, "FAILED TO START BT PROGRAMMING: " + ProgFbkStr(), null);
            return;
        }
        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "BT FIRMWARE PROGRAMMING STARTED", null);
        // The device is not polled while programming; this simply waits about 10 seconds and shows
        // progress dots.
        for(int c = 0; c < 10; c++)
        {
            UtilitiesAndroid.ThreadSleep(1000); //Fermo il thread di 1S
            SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "BT FIRMWARE PROGRAMMING" + Utilities.Dots(c), null);
        }
        // Here the check results mean the opposite of the first check. OK says the device release
        // still differs from the file, so the update did not take. FirmwareAlreadyProgrammed says
        // the releases now match. Any other result is tried again, up to five times.
        for(int c = 0; c < 5; c++) {
            SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "CHECKING PROGRAMMING RESULT" + Utilities.Dots(c), null);
            fc = FwCheck();
            Log.i("BTPROG", "Check result: " + fc.toString());
            if (fc == FwCheckResultEnum.OK) {
                SendUpdate(UpdateStatusEnum.Fail, _fwCurr, 0, "BT FIRMWARE WAS NOT UPDATED", null);
                return;
            }
            else if (fc == FwCheckResultEnum.FirmwareAlreadyProgrammed) {
                SendUpdate(UpdateStatusEnum.Success, _fwCurr, 0, "BT FIRMWARE CORRECTLY UPDATED", null);
                return;
            }
        }
        SendUpdate(UpdateStatusEnum.EndedWithUnkownResult, _fwCurr, 0, "PROGRAMMING ENDED BUT IT WAS NOT POSSIBLE TO CHECK RESULT", null);
    }

    /**
     * A null Tag makes the field access throw, which is caught and returned as false.
     */
    private boolean ProgFbkCheck(byte status)
    {
        try {
            return(ProgFbkGet().Status == status && ProgFbkGet().Error == 0);
        } catch (Exception e) {
            return false;
        }
    }
    private BTProgFeedback ProgFbkGet()
    {
        return (BTProgFeedback)_mreProg.Tag;
    }
    /**
     * Builds the text for failure messages and returns "null" when no feedback object is
     * available.
     */
    private String ProgFbkStr()
    {
        try {
            return("Status: " + (int) ProgFbkGet().Status + " Error: " + (int) ProgFbkGet().Error);
        } catch (Exception e) {
            return("null");
        }
    }

    /**
     * Stores the incoming feedback in _mreProg.Tag while signalling the event, which wakes the
     * wait in OnProgMain.
     */
    BTProgFeedbackListener _btPrgList = new BTProgFeedbackListener() {
        @Override
        public void onBTProgFeedbackReceived(Object o, BTProgFeedbackReceived BTProgFeedbackReceived) {
            _mreProg.set(BTProgFeedbackReceived.getBTStatus());
        }
    };

    IComTax2MessageDeliveredHandler _ct2MsgDelList = new IComTax2MessageDeliveredHandler() {
        @Override
        public void OnMessageDelivered(Object object, MessageTransmissionEventArgs messageTransmissionEventArgs) {

        }
    };

    /**
     * Completes the wait in FwCheck by passing the reported BTStatus through _mreStatus.Tag.
     */
    BTStatusResponseListener _btStatusList = new BTStatusResponseListener() {
        @Override
        public void onBTStatusResponse(Object o, BTStatusResponse BTStatusResponse) {
            _mreStatus.set(BTStatusResponse.getBTStatus());
        }
    };
}
