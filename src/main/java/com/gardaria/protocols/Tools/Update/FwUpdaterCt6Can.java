/*
 * Sends a CAN firmware image to the AITP as a series of Y4 messages over the ComTax6 AITP channel.
 * Each send is confirmed by the channel's delivery result, which _ct2txProg passes back through
 * _mre as a boolean. Once every packet is delivered, the AITP is told to start programming with
 * the image length and its CRC16. From then on, CAN programming status events move the progress,
 * and End or an error status signals _mreProg. Dispose unregisters the status listener.
 */
package com.gardaria.protocols.Tools.Update;

import android.util.Log;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.events.CanFwProgStatusListener;
import com.gardaria.android.libcomtax2.aitp.messages.CanFwProgStatusReceived;
import com.gardaria.protocols.ComTax6.ComTax6Body;
import com.gardaria.protocols.ComTax6.ComTax6ChannelCT2;
import com.gardaria.protocols.ComTax6.ComTax6Manager;
import com.gardaria.protocols.ComTax6.IComTax6MultiPacketAdvancing;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.util.ArrayList;

public class FwUpdaterCt6Can extends FwUpdaterBase
{
    /**
     * The status listener is registered here and removed only in Dispose.
     */
    public FwUpdaterCt6Can(ComTax6Manager ct6m, AitpManager ct6mAitp, IUpdateResult con)
    {
        _ct6m = ct6m;
        _aitp = ct6mAitp;
        _aitp.OnCanFwProgStatusReceived.registerListener(_canProgList);
        Init(1459, 3, con, null);
        _buff = new byte[_buffSize + 8]; //dimensiono il buffer di invio in modo che sia pari alla payload + 8 byte di header
    }

    ComTax6Manager _ct6m;
    AitpManager _aitp;
    FwDataInfo _fwCurr;

    @Override
    public void Dispose() {
        _aitp.OnCanFwProgStatusReceived.unregisterListener(_canProgList);
    }

    /**
     * Keeps only the given image; OnProgMain reads index 0.
     */
    public void SetFirmware(FwDataInfo f) {
        _fw = new ArrayList<FwDataInfo>();
        _fw.add(f);
    }

    @Override
    public void OnProgMain() {
        // _fwCurr stays null on failure, and the status listener reads _fwCurr.Data, so progress
        // events cannot be reported for a rejected file.
        if (!FwCheck(0))
        {
            _fwCurr = null;
            SendUpdate(UpdateStatusEnum.Fail, null, 0, "INVALID OR VOID FILE", null);
            return;
        }
        _fwCurr = _fw.get(0);
        SendUpdate(UpdateStatusEnum.Starting, _fwCurr, 0, "START CAN SENDING FIRMWARE", null);
        UtilitiesAndroid.ThreadSleep(500);
        byte[] pkt = _buff;
        // The 8-byte header is the packet offset at bytes 0-3 and the total image length at bytes
        // 4-7. Unlike the payload size, the total is the same for every packet, so it is written
        // once into the shared buffer.
        SerializeData.IntSer(_fwCurr.Data.length, pkt, 4);
        int offset = 0;
        while (offset < _fwCurr.Data.length) //Cicla finche' ho tutti i pacchetti
        {
            int retry = _retry + 1;
            if (_fwCurr.Data.length - offset < _buff.length - 8) //Se sono all'ultimo pacchetto
            {
                // The last, shorter packet gets its own array, so the total length has to be
                // written into its header again.
                pkt = new byte[_fwCurr.Data.length - offset + 8];
                SerializeData.IntSer(_fwCurr.Data.length, pkt, 4);
            }
            Utilities.ArrayCopy(_fwCurr.Data, offset, pkt, 8, pkt.length - 8);			//Copio il pacchetto nel buffer evitando i primi 8 byte che sono occupati dall'header
            SerializeData.IntSer(offset, pkt, 0);    	        							//Scrivo un intero contenente l'offset del pacchetto
            boolean ok = false;
            // Up to _retry + 1 attempts. The ok flag, rather than the counter, decides after the
            // loop whether the packet got through.
            while (retry-- > 0) {
                _mre.reset(false);
                _ct6m.Channels().ChAITP().SendCt2Message("Y4", pkt, null, _ct2txProg);
                // This wait has no timeout; it returns only when SentMessageResult signals the
                // delivery outcome.
                _mre.waitOne(); //Attendo l'esito dell'invio
                ok = (boolean)_mre.Tag;
                if (!ok) {
                    Log.w("CANUPD", "Packet Fail " + offset + " [" + retry + "]");
                    UtilitiesAndroid.ThreadSleep(200); //Se fallisce attendo 200mS e ritento
                    continue;
                }
                Log.d("CANUPD", "Packet Ok " + offset + " [" + retry + "]");
                break;
            }
            if(!ok) {
                SendUpdate(UpdateStatusEnum.Fail, null, 0, "FAILED SENDING CAN FW", null);
                return;
            }
            // Progress counts the bytes sent before this packet; for example, offset 6000 of a
            // 24000-byte image gives 25.
            int perc = (offset * 100) / _fwCurr.Data.length;
            SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, perc, "SENDING CAN FW: " + perc + "%", null);
            offset += pkt.length - 8; //Sostraggo l'header che e' di 8 byte
        }
        UtilitiesAndroid.ThreadSleep(500);
        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 100, "CAN FW SENT", null);
        UtilitiesAndroid.ThreadSleep(500);
        SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "STARTING CAN PROGRAMMING", null);
        _mreProg.reset(false);
        // The CRC16 covers the whole image, from 0 to its full length.
        _aitp.sendCanFwProgramStart(_fwCurr.Data.length, Utilities.EvaluateCrc16(_fwCurr.Data, 0, _fwCurr.Data.length));
        // Only a timeout is reported here. Success and device errors are reported by the status
        // listener, which also signals _mreProg.
        if (!_mreProg.waitOne(3000)) //Se entro 3 secondi non ho ricevuto una risposta allora esco con errore
            SendUpdate(UpdateStatusEnum.Fail, _fwCurr, 0, "CAN PROG FAILURE", null);
    }

    /**
     * Passes each Y4 delivery result to _mre as true only for SendDataResult.OK; per-packet
     * progress callbacks are ignored.
     */
    IComTax6MultiPacketAdvancing<ComTax6ChannelCT2.CT2Data> _ct2txProg = new IComTax6MultiPacketAdvancing<ComTax6ChannelCT2.CT2Data>() {
        @Override
        public void OnPacketTx(ComTax6ChannelCT2.CT2Data ct2Data, int idx, int total) {

        }
        @Override
        public void SentMessageResult(Object o, ComTax6Body comTax6Body, SendDataResult sendDataResult) {
            _mre.set(sendDataResult == SendDataResult.OK);
        }
    };

    /**
     * Set by _ct2txProg with a Boolean in Tag, which OnProgMain casts back after waiting.
     */
    ManualResetEvent _mre = new ManualResetEvent(false);

    /**
     * LineAck and Start only call resetTimer and report progress, without setting _mreProg. End
     * sets it with true, and any other status sets it with false and reports a failure.
     */
    CanFwProgStatusListener _canProgList = new CanFwProgStatusListener() {
        @Override
        public void onCanFwProgStatus(Object o, CanFwProgStatusReceived canFwProgStatusReceived) {
            switch (canFwProgStatusReceived.getProgStatus().Status) {
                case LineAck:
                {
                    _mreProg.resetTimer();
                    // The device's programming offset is scaled against the image length; for
                    // example, an acknowledged offset of 12000 in a 48000-byte image shows 25%.
                    int perc = (canFwProgStatusReceived.getProgStatus().ProgrammingOffset * 100) / _fwCurr.Data.length;
                    Log.d("CANUPD", "AITP RX: ACK " + canFwProgStatusReceived.getProgStatus().ProgrammingOffset);
                    SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, perc, "PROGRAMMING CAN FW: " + perc + "%", null);
                    break;
                }
                case End:
                {
                    _mreProg.set(true);
                    Log.d("CANUPD", "AITP RX: END");
                    SendUpdate(UpdateStatusEnum.Success, _fwCurr, 100, "CAN SUCCESSFULLY PROGRAMMED", null);
                    break;
                }
                case Start:
                {
                    _mreProg.resetTimer();
                    Log.d("CANUPD", "AITP RX: START");
                    SendUpdate(UpdateStatusEnum.Advancing, _fwCurr, 0, "STARTING CAN FW PROGRAMMING...", null);
                    break;
                }
                default:
                {
                    _mreProg.set(false);
                    Log.e("CANUPD", "AITP RX: ERROR " + canFwProgStatusReceived.toString());
                    SendUpdate(UpdateStatusEnum.Fail, _fwCurr, 0, "CAN PROGRAMMING ERROR: " + canFwProgStatusReceived.getProgStatus().Status.toString(), null);
                    break;
                }
            }
        }
    };
}
