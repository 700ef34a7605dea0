/*
 * Runs one logical channel of a packet protocol on top of a shared manager. Incoming messages are
 * filtered by channel number, deduplicated by their progressive byte and acknowledged, then either
 * delivered at once or rebuilt from several packets before delivery. Outgoing messages get the
 * next progressive number and are appended to a locked send queue, after which the manager's state
 * machine is asked to loop; messages longer than a split size are first cut into packets. Blocking
 * helpers borrow a reset event from the manager's pool and wait either for the send result or for
 * a tagged answer. Init must run before anything else, since nearly every path goes through the
 * stored manager.
 */
package com.gardaria.protocols.ComTax6;

import android.util.Log;

import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.LinkedList;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.RefType;
import com.gardaria.protocols.Utils.TimerEx;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import static com.gardaria.protocols.SendDataResult.OK;
import static com.gardaria.protocols.SendDataResult.PROTOCOL_BUSY;
import static com.gardaria.protocols.SendDataResult.PROTOCOL_NOT_RUNNING;
import static com.gardaria.protocols.SendDataResult.TIMEOUT;

public abstract class ComTax6Channel implements IDisposable {
    /**
     * Listeners for raw receive events; both fire methods walk this list in insertion order.
     */
    private List<IComTax6RawRxHandler> _evList = new ArrayList<IComTax6RawRxHandler>();
    ComTax6Manager _ct6m;
    ComTax6MultiPacketManager _mpMng;
    /**
     * Outgoing progressive counter; it is read and advanced only inside ProgNext.
     */
    private byte _prog;
    /**
     * Split size in bytes, 512 until MessageSplitSizeSet changes it.
     */
    int _packsplit = 512;
    String TAG = "CT6CH";
    /**
     * Outgoing queue of this channel; every append and the clearing loop hold its monitor.
     */
    LinkedList<IComTax6MessageSentHandler> _qSend = new LinkedList<>();

    public void Init(ComTax6Manager ct6m) {
        _ct6m = ct6m;
    }

    /**
     * Progressive byte of the last accepted packet on this channel; a packet carrying the same
     * value is treated as a retransmission.
     */
    byte _lastProg = 127;

    /**
     * A packet on another channel is ignored and a repeat is only acknowledged again. Otherwise a
     * single packet is delivered, a start packet opens a reassembly, an end packet completes it
     * and any other packet is a middle one; multipacket steps also fire OnPacketRx with the packet
     * count and whether the packet was accepted.
     */
    public void MessageReceived(ComTax6MessageBase msg) {
        if (msg.ChannelGet() == ChannelTypeGet().Value()) {
            if (msg.ProgByteGet() == _lastProg) {
                // repeated packet: only acknowledge it again
                if (msg.AckRequired()) _ct6m._chControl.SendAck(msg);
            }
            else {
                // Stored before any branch, so a retransmission of this packet is caught as a
                // repeat even when the packet itself is rejected below.
                _lastProg = msg.ProgByteGet();
                if (msg.SinglePacketMessage()) {
                    if (msg.AckRequired()) _ct6m._chControl.SendAck(msg);
                    // A complete single message arriving in the middle of a transfer drops the
                    // unfinished reassembly.
                    if(_mpMng != null && _mpMng.IsWaiting()) _mpMng.Reset();
                    OnMessageReceived(msg);
                    ComTax6RawRxHandlerOnMessageRxFire(this, msg);
                }
                else {
                    if (msg.MultiPacketStart()) {
                        if (_mpMng == null) {
                            // Created lazily on the first start packet and kept afterwards. When
                            // its timer ticks it sends abort code 4 for the last progressive byte
                            // it saw, reports a failed packet and clears the transfer.
                            _mpMng = new ComTax6MultiPacketManager(512 * 1024, new TimerEx.ITimerExTick() {
                                @Override
                                public void OnTimerTick(Object o) {
                                    Log.w(TAG, ChannelTypeGet().toString() + ": Multipacket TimedOUT");
                                    _ct6m._chControl.SendAbort(ChannelTypeGet().Value(), _mpMng._lastProgByte, (byte) 4);
                                    ComTax6RawRxHandlerOnPacketRxFire(this, null, _mpMng._packCnt, false);
                                    _mpMng.Reset();
                                }
                            });
                            Log.i(TAG, ChannelTypeGet().toString() + ": Multipacket Manager Inited");
                        }
                        if (msg.AckRequired()) _ct6m._chControl.SendAck(msg);
                        // A new start while an earlier transfer is still waiting discards the
                        // earlier one instead of merging the two.
                        if(_mpMng.IsWaiting()) _mpMng.Reset();
                        _mpMng.AddPacket(msg, PacketHeaderRepeat());
                        ComTax6RawRxHandlerOnPacketRxFire(this, msg, 0, true);
                    }
                    else {
                        if (msg.MultiPacketEnd()) {
                            // An end packet is accepted only while a transfer is open, which here
                            // means the manager's _lastProg is not negative; otherwise abort code
                            // 3 goes out for this packet.
                            if (_mpMng != null && _mpMng._lastProg >= 0) {
                                int res;
                                // AddPacket returns 0 on success; any other value is logged and
                                // answered with abort code 3, and the manager is not reset here.
                                if ((res = _mpMng.AddPacket(msg, PacketHeaderRepeat())) == 0) {
                                    if (msg.AckRequired()) _ct6m._chControl.SendAck(msg);
                                    // The assembled message is captured before Reset and delivered
                                    // after it, so the manager is ready for the next transfer
                                    // while subscribers run.
                                    final ComTax6MessageBase mulMsg = _mpMng.MessageGet();
                                    ComTax6RawRxHandlerOnPacketRxFire(this, msg, _mpMng._packCnt, true);
                                    _mpMng.Reset();
                                    OnMessageReceived(mulMsg);
                                    ComTax6RawRxHandlerOnMessageRxFire(this, mulMsg);
                                } else {
                                    Log.w(TAG, ChannelTypeGet().toString() + ": Multipacket Invalid (e) " + res);
                                    _ct6m._chControl.SendAbort(ChannelTypeGet().Value(), _lastProg, (byte) 3);
                                    ComTax6RawRxHandlerOnPacketRxFire(this, msg, _mpMng._packCnt, false);
                                }
                            }
                            else {
                                Log.w(TAG, ChannelTypeGet().toString() + ": Multipacket Invalid NOT STARTED (e)");
                                _ct6m._chControl.SendAbort(ChannelTypeGet().Value(), msg.ProgByteGet(), (byte) 3);
                                ComTax6RawRxHandlerOnPacketRxFire(this, msg, _mpMng != null ? _mpMng._packCnt : 0, false);
                            }
                        }
                        else {
                            // Middle packets follow the same rule as end packets: without an open
                            // transfer they are refused with abort code 3.
                            if (_mpMng != null && _mpMng._lastProg >= 0) {
                                int res;
                                if ((res = _mpMng.AddPacket(msg, PacketHeaderRepeat())) == 0) {
                                    if (msg.AckRequired()) {
                                        _ct6m._chControl.SendAck(msg);
                                        ComTax6RawRxHandlerOnPacketRxFire(this, msg, _mpMng._packCnt, true);
                                    }
                                } else {
                                    Log.w(TAG, ChannelTypeGet().toString() + ": Multipacket Invalid " + res);
                                     _ct6m._chControl.SendAbort(ChannelTypeGet().Value(), msg.ProgByteGet(), (byte) 3);
                                    ComTax6RawRxHandlerOnPacketRxFire(this, msg, _mpMng._packCnt, false);
                                }
                            } else {
                                Log.w(TAG, ChannelTypeGet().toString() + ": Multipacket Invalid NOT STARTED");
                                _ct6m._chControl.SendAbort(ChannelTypeGet().Value(), msg.ProgByteGet(), (byte) 3);
                                ComTax6RawRxHandlerOnPacketRxFire(this, msg, _mpMng != null ? _mpMng._packCnt : 0, false);
                            }
                        }
                    }
                }
            }
        }
    }

    public abstract ComTax6ChannelEnum ChannelTypeGet();

    public abstract void OnMessageReceived(final ComTax6MessageBase msg);

    public void AnswerReceived(Object tag, final ComTax6Body msg) {
        // Finds the waiter registered under this tag by MessageEnqueueAndWaitAnswer; with no
        // waiter, for example an answer that arrives after the wait timed out, the answer is
        // dropped.
        final ManualResetEvent mre = _ct6m._mreRes.ItemGetByTag(tag);
        if(mre != null) mre.set(msg);
    }

    public void ClearMultiPacketInQueue(){
        synchronized (_qSend) {
            Log.d(TAG, "RxAbort: QUEUE CLEAR " + _qSend.Count());
            // Removes entries from the head until the head is a multipacket start or the queue is
            // empty, so everything queued ahead of the next start packet goes while that start and
            // what follows it stay.
            while (_qSend.First() !=null &&  !_qSend.First().Value.Ct6m().MultiPacketStart()) {
                _qSend.FirstRemove();
            }
        }
    }

    public void Dispose() {}

    /**
     * Blocks until the send callback reports a result or _txTimeout passes; returns PROTOCOL_BUSY
     * at once when the pool has no free event.
     */
    public SendDataResult MessageEnqueueAndWaitAck(final ComTax6MessageBase msg) {
        final ManualResetEvent mre = _ct6m._mreRes.ItemGet();
        if(mre == null) return PROTOCOL_BUSY;
        final RefType<SendDataResult> rs = new RefType<>();
        rs.V = null;
        mre.reset();

        MessageEnqueue(new ComTax6MessageSentHandler(msg, new IComTax6MessageSentCallback<ComTax6Body>() {
            @Override
            public void SentMessageResult(Object status, ComTax6Body body, SendDataResult result) {
                // Locking rs here and in the timeout branch means a result arriving after the wait
                // gave up cannot overwrite TIMEOUT, while one arriving just before the timeout
                // keeps its value.
                synchronized (rs) {
                    if (rs.V == TIMEOUT) return;
                    rs.V = result;
                    mre.set();
                }
            }
        }, null));
        if(mre.waitOne(_txTimeout) == false) synchronized (rs) { if (rs.V == null) rs.V = TIMEOUT; }
        // The event returns to the pool on every path after a successful ItemGet.
        _ct6m._mreRes.ItemRelease(mre);
        return rs.V;
    }

    /**
     * Same as the variant above, but with the caller's split size and wait limit, and through the
     * splitting path, so a long message reports once, either at the end of its packets or at the
     * first failure.
     */
    public SendDataResult MessageEnqueueAndWaitAck(final ComTax6MessageBase msg, int splitSize, int timeout) {
        final ManualResetEvent mre = _ct6m._mreRes.ItemGet();
        if(mre == null) return PROTOCOL_BUSY;
        final RefType<SendDataResult> rs = new RefType<>();
        rs.V = null;
        mre.reset();

        MessageEnqueue(new ComTax6MessageSentHandler(msg, new IComTax6MessageSentCallback<ComTax6Body>() {
            @Override
            public void SentMessageResult(Object status, ComTax6Body body, SendDataResult result) {
                synchronized (rs) {
                    if (rs.V == TIMEOUT) return;
                    rs.V = result;
                    mre.set();
                }
            }
        }, null), splitSize);
        if(mre.waitOne(timeout) == false) synchronized (rs) { if (rs.V == null) rs.V = TIMEOUT; }
        _ct6m._mreRes.ItemRelease(mre);
        return rs.V;
    }

    /**
     * Waits for an answer rather than a send result: the pooled event is tagged so AnswerReceived
     * can find it, and the answer body is then read back from mre.Tag. Returns OK with refBody
     * filled, TIMEOUT after _txTimeout, or PROTOCOL_BUSY when a wait on the same tag is already
     * pending, the pool is empty or the enqueue failed.
     */
    public <T extends ComTax6Body> SendDataResult MessageEnqueueAndWaitAnswer(final ComTax6MessageBase msg, int splitSize, Object tag, RefType<T> refBody) {
        refBody.V = null;
        SendDataResult res = PROTOCOL_BUSY;

        if (_ct6m._mreRes.ItemGetByTag(tag) == null) { //need to check already tagged!
            final ManualResetEvent mre = _ct6m._mreRes.ItemGet();
            if(mre != null) {
                _ct6m._mreRes.ItemTagSet(mre, tag);
                mre.reset();
                if (MessageEnqueue(new ComTax6MessageSentHandler(msg, null, null), splitSize) > 0) {
                    if (mre.waitOne(_txTimeout) == true) {
                        res = OK;
                        refBody.V = (T) mre.Tag;
                    }
                    else res = TIMEOUT;
                }
                mre.Tag = null;//cannot reuse a tagged MRE;
                _ct6m._mreRes.ItemRelease(mre);
            }
        }
        return res;
    }

    /**
     * Returns how many packets were queued, 1 for a message that needs no split, or -1 after the
     * handler has been told PROTOCOL_BUSY or PROTOCOL_NOT_RUNNING.
     */
    public int MessageEnqueue(final IComTax6MessageSentHandler mpHandler, final int splitSize) {
        if(mpHandler.Ct6m()._rawData.length > splitSize) {
            if( _ct6m.QueueSizeGet() > 20){
                mpHandler.OnMessageSentResult(null, PROTOCOL_BUSY);
                return -1;
            }
            // Each packet carries 9 framing bytes plus the repeated header, and the rest is
            // payload. Example with splitSize 512, no repeat and 1200 raw bytes: payload 503, tmp
            // 1191, 2 full packets and rem 185, so 3 packets of 512, 512 and 194 bytes.
            int payloadPackSize = splitSize - 9 - PacketHeaderRepeat();
            int packNum;
            int tmp = (mpHandler.Ct6m()._rawData.length - 9 - PacketHeaderRepeat());
            int rem =  tmp % payloadPackSize;
            packNum = tmp / payloadPackSize;
            if(rem != 0) packNum++;

            ComTax6MessageSentHandler mpMul[] = new ComTax6MessageSentHandler[packNum];

            for (int i = 0; i < packNum; i++) {
                byte rawData[] ;
                // Only the last packet can be shorter; when the payload divides evenly (rem 0),
                // every packet is splitSize long.
                if (i == (packNum - 1) && rem > 0) rawData = new byte[9 + rem + PacketHeaderRepeat()];

                else rawData = new byte[splitSize];

                rawData[0] = (byte)0x1E;
                rawData[1] = ChannelTypeGet().Value();
                // Every packet inherits the whole message's acknowledgement flag in the high bit
                // of byte 1; byte 2 gets 0x40 on the first packet and 0x80 on the last.
                if (mpHandler.Ct6m().AckRequired()) rawData[1] |= 0x80;
                if (i == 0) rawData[2] |= 0x40;
                if (i == packNum - 1) rawData[2] |= 0x80;

                if(PacketHeaderRepeat() > 0) {
                    // The repeated header bytes from offset 7 are copied into every packet, and
                    // slice i of the payload follows them; the payload copy stops two bytes before
                    // the end of the packet.
                    Utilities.ArrayCopy(mpHandler.Ct6m()._rawData, 7, rawData, 7, PacketHeaderRepeat());
                    Utilities.ArrayCopy(mpHandler.Ct6m()._rawData, 7 + PacketHeaderRepeat() + i * payloadPackSize, rawData, 7 + PacketHeaderRepeat(),
                            rawData.length - 9 - PacketHeaderRepeat());
                }
                else Utilities.ArrayCopy(mpHandler.Ct6m()._rawData, 7 + i * payloadPackSize, rawData, 7,
                        rawData.length - 9);

                // With a progress callback, each packet handler also carries the total and its own
                // index so that OnPacketTx can report progress; otherwise all packets share the
                // plain callback.
                if(mpHandler.GetCbkPacks() == null){
                    mpMul[i] = new ComTax6MessageSentHandler<>(new ComTax6MessageRaw(rawData), mpHandler.GetCbk(), mpHandler.GetStatus(), mpHandler);
                }else {
                    mpMul[i] = new ComTax6MessageSentHandler<>(new ComTax6MessageRaw(rawData), mpHandler.GetCbkPacks(), mpHandler.GetStatus(), mpHandler, packNum, i);
                }
            }
            // All packets are numbered and appended under one lock, so other enqueues on this
            // channel cannot slip between them.
            synchronized (_qSend) {
                for (int i = 0; i < packNum; i++) {
                    ComTax6Parser.SetupMessage(mpMul[i].Ct6m(), ProgNext());
                    _qSend.LastAdd(mpMul[i]);
                }
            }
            // The state machine is nudged only after the lock is released.
            _ct6m._sm.ForceLoop();

            return packNum;
        }
        else if (MessageEnqueue(mpHandler) == true) return 1;
        else return -1;
    }

    public boolean MessageEnqueue(final IComTax6MessageSentHandler msgHandler) {
        return MessageEnqueue(msgHandler, true);
    }

    public boolean MessageEnqueue(final IComTax6MessageSentHandler msgHandler, boolean checkQueue) {
        // The limit of 20 applies to the manager's queue size and is checked before the channel is
        // known to be open; passing false for checkQueue skips it.
        if( checkQueue && _ct6m.QueueSizeGet() > 20){
            msgHandler.OnMessageSentResult(null, PROTOCOL_BUSY);
            return false;
        }
        if (_ct6m._ds != null && _ct6m._ds.ProtocolComChannelIsOpen())
        {
            synchronized (_qSend) {
                ComTax6Parser.SetupMessage(msgHandler.Ct6m(), ProgNext());
                _qSend.LastAdd(msgHandler);
            }
            _ct6m._sm.ForceLoop();
        } else {
            msgHandler.OnMessageSentResult(null, PROTOCOL_NOT_RUNNING);
            return false;
        }
        return true;
    }

    /**
     * Returns the current value and then advances it within 6 bits, so after 63 the next value
     * handed out is 0.
     */
    public byte ProgNext()
    {
        synchronized (this) {
            byte ret = _prog;
            _prog = (byte) ((_prog + 1) & 0x3F);
            return ret;
        }
    }

    public int QueueSize() {
        return _qSend.Count();
    }

    public void ChannelClose() {
        _ct6m.ChCTRL().SendChannelCLose(ChannelTypeGet());
    }

    public void ChannelReservationRelease() {
        _ct6m.ChCTRL().SendChannelReservationRelease(ChannelTypeGet().Value());
    }

    public ComTax6ChannelCTRL.CtrlChannelReservationStatus ChannelReservationSet(int timeout) {
        return _ct6m.ChCTRL().SendChannelReservationSetAndWaitResult(ChannelTypeGet().Value(), timeout);
    }

    public ComTax6ChannelCTRL.CtrlChannelReservationStatus ChannelReservationStatusAsk() {
        return _ct6m.ChCTRL().SendChannelReservationAskStatusAndWaitResult(ChannelTypeGet().Value());
    }

    /**
     * Static, so one wait limit is shared by every channel; it is passed to waitOne by the methods
     * that take no explicit timeout.
     */
    static int _txTimeout = 10000;

    /**
     * A message queued for sending, with what is told when its send ends.
     */
    public interface IComTax6MessageSentHandler {
        ComTax6MessageBase Ct6m();
        IComTax6MessageSentCallback GetCbk();
        IComTax6MultiPacketAdvancing GetCbkPacks();
        Object GetStatus();
        IComTax6MessageSentHandler MpHandler();
        void OnMessageSentResult(ComTax6Body body, SendDataResult result);
    }

    public class ComTax6MessageSentHandler<T extends ComTax6Body> implements IComTax6MessageSentHandler{
        ComTax6MessageBase _ct6m;
        Object _status;
        IComTax6MessageSentCallback<T> _cbk;
        int _packTot = 1;
        int _packNum = 0;
        IComTax6MessageSentHandler _mpHandler = null;

        public ComTax6MessageSentHandler(final ComTax6MessageBase ct6m, final IComTax6MessageSentCallback<T> cbk, final Object status)
        {
            _ct6m = ct6m;
            _status = status;
            _cbk = cbk;
        }

        public ComTax6MessageSentHandler(final ComTax6MessageBase ct6m, final IComTax6MessageSentCallback<T> cbk, final Object status, IComTax6MessageSentHandler mpHandler)
        {
            _ct6m = ct6m;
            _status = status;
            _cbk = cbk;
            _mpHandler = mpHandler;
        }

        public ComTax6MessageSentHandler(final ComTax6MessageBase ct6m, final IComTax6MultiPacketAdvancing<T> cbk, final Object status,
                                         IComTax6MessageSentHandler mpHandler, final int packTot, final int packNum)
        {
            _ct6m = ct6m;
            _status = status;
            _cbk = cbk;
            _packTot = packTot;
            _packNum = packNum;
            _mpHandler = mpHandler;
        }

        @Override
        public ComTax6MessageBase Ct6m() {
            return _ct6m;
        }

        @Override
        public IComTax6MessageSentCallback GetCbk() {
            return _cbk;
        }

        @Override
        public IComTax6MultiPacketAdvancing GetCbkPacks() {
            // Only a callback that also implements the progress interface counts as a packet
            // callback.
            if(_cbk instanceof IComTax6MultiPacketAdvancing) return (IComTax6MultiPacketAdvancing) _cbk;
            return null;
        }

        @Override
        public Object GetStatus() {
            return _status;
        }

        @Override
        public IComTax6MessageSentHandler MpHandler() {
            return _mpHandler;
        }

        @Override
        public void OnMessageSentResult(ComTax6Body body, SendDataResult result) {
            // Each packet sent OK reports progress, and the final callback runs when the last
            // packet succeeds or as soon as any packet fails.
            if(GetCbkPacks() != null && result == OK) GetCbkPacks().OnPacketTx(body, _packTot, _packNum);
            if(_cbk != null && ((result == OK && Ct6m().MultiPacketEnd()) || result != OK)) _cbk.SentMessageResult(_status, (T) body, result);//invoke callback only at end of mp transfer or in case of fault
        }
    }

    public interface IComTax6RawRxHandler {
        void OnMessageRx(Object sender, ComTax6MessageBase msg);
        void OnPacketRx(Object sender, ComTax6MessageBase msg, int packNum, boolean isValid);
    }

    public void ComTax6RawRxHandlerAdd(IComTax6RawRxHandler handler) {
        _evList.add(handler);
    }

    public void ComTax6RawRxHandlerRemove(IComTax6RawRxHandler handler) {
        _evList.remove(handler);
    }

    public void ComTax6RawRxHandlerOnMessageRxFire(Object sender, ComTax6MessageBase msg) {
        // An exception from one listener is printed and does not stop the remaining listeners.
        for(IComTax6RawRxHandler cmd : _evList) {
            try {
                cmd.OnMessageRx(sender, msg);
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void ComTax6RawRxHandlerOnPacketRxFire(Object sender, ComTax6MessageBase msg, int packCnt, boolean isOk) {
        for(IComTax6RawRxHandler cmd : _evList) {
            try {
                cmd.OnPacketRx(sender, msg, packCnt, isOk);
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public IComTax6MessageSentHandler GetHandler(byte[] rawData, IComTax6MessageSentHandler source) {
        // The new handler reuses the source's callback, and the body object of the source message
        // becomes its status.
        return new ComTax6MessageSentHandler<>(new ComTax6MessageRaw(rawData),  source.GetCbk(), source.Ct6m().BodyObjGet());
    }

    /**
     * Sets the configured split size.
     */
    public void MessageSplitSizeSet(int splitSize){
        _packsplit = splitSize;
    }

    /**
     * Zero means packets repeat no header; an override changes both the split arithmetic and the
     * value passed to AddPacket during reassembly.
     */
    public int PacketHeaderRepeat(){
        return 0;
    }

}
