/*
 * Runs the ComTax 6 link over an IProtocolData source. Incoming bytes go to a ComTax6Parser, whose
 * listener sends acknowledgements to RxAck, answers header-valid failures with a NACK, and passes
 * complete messages to the channel with that number, or answers with an abort when that channel is
 * absent. Outgoing messages wait in per-channel queues, and the SendingManager thread sends them
 * one at a time, serving the control channel first. The in-flight handler _hnd, the result _res
 * and the event _mre are shared between that thread and the RxAck, RxNack and RxAbort callbacks,
 * which end a wait through Stop.
 */
package com.gardaria.protocols.ComTax6;

import android.util.Log;

import com.gardaria.protocols.ComTax6.CTRL.KeepAliveFlags;
import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.DataSource.LocalManagerDataSource;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.ICreator;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.ResourcePool;
import com.gardaria.protocols.Utils.ThreadLoop;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import unnamed.Report;

public class ComTax6Manager implements IDataSourceContainer, IDisposable {
    /**
     * Worker loop that sends queued messages. For packets that require acknowledgement it blocks
     * on _mre until Stop is called or the wait times out, then reports the outcome to the
     * message's handler.
     */
    public class SendingManager extends ThreadLoop {
        /**
         * Handler of the message currently being sent, or null between messages; the receive
         * callbacks read it to match ACK, NACK and ABORT replies.
         */
        ComTax6Channel.IComTax6MessageSentHandler _hnd;
        /**
         * Outcome reported for the in-flight message. It is reset to DEVICE_ERROR after each
         * message, so it stays DEVICE_ERROR unless Stop or a successful unacknowledged send
         * changes it.
         */
        SendDataResult _res = SendDataResult.DEVICE_ERROR;
        /**
         * Round-robin cursor from 0 to 125, addressing data channel _cnt+1.
         */
        int _cnt = 0;
        private ComTax6Manager _ct6m;
        /**
         * Signalled by Stop and reset before each send attempt, so an earlier signal cannot end
         * the next wait.
         */
        ManualResetEvent _mre;

        public SendingManager(ComTax6Manager ct6m) {
            super();
            _ct6m = ct6m;
            _mre = new ManualResetEvent(false);
            Init(500, 10, false, _ct6m.TAG);
        }

        /**
         * The control channel queue is checked first, so control messages go ahead of data.
         * Otherwise each of the 126 steps advances _cnt before checking, visiting channels 1 to
         * 126 once each and starting after the one served last; e.g. with _cnt at 3 the search
         * starts at channel 5, and it wraps from 126 back to 1. Null means every queue is empty.
         */
        private ComTax6Channel.IComTax6MessageSentHandler GetMessage() {
            if (_ct6m._chControl != null && _ct6m._chControl.QueueSize() > 0) {
                synchronized (_ct6m._chControl._qSend) {
                    return _ct6m._chControl._qSend.FirstRemove().Value;
                }
            }
            for (int i = 0; i < 126; i++) {
                if (_cnt == 125) {
                    _cnt = 0;
                } else {
                    _cnt++;
                }
                if (_ct6m._ct6chs._channels[_cnt+1] != null) {
                    if (_ct6m._ct6chs._channels[_cnt+1].QueueSize() > 0) {
                        synchronized (_ct6m._ct6chs._channels[_cnt+1]._qSend) {
                            return _ct6m._ct6chs._channels[_cnt + 1]._qSend.FirstRemove().Value;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * True only when a message is in flight and both its channel and its whole progress byte,
         * start and end flags included, equal the referenced values. _hnd is read once into a
         * local, so both comparisons use the same handler even if the main loop clears the field
         * meanwhile.
         */
        public boolean CheckChannelAndProg(byte refMsgChannel, byte refMsgProgByte) {
            if (_ct6m == null) {
                return false;
            }
            ComTax6Channel.IComTax6MessageSentHandler hnd = _hnd;
            if (hnd == null) {
                return false;
            }
            return (hnd.Ct6m().ChannelGet() == refMsgChannel &&
                    hnd.Ct6m().ProgByteGet() == refMsgProgByte);
        }

        public void OnMainLoop() {

            // Drains all queues before returning to the ThreadLoop; each pass takes exactly one
            // message from selection to result callback.
            while (true) {
                ComTax6Channel.IComTax6MessageSentHandler msg = GetMessage();
                if (msg == null) {
                    break;
                }
                _hnd = msg;
                boolean res;
                boolean receivedAck = false;
                if (_ds != null && _ds.ProtocolComChannelIsOpen()) {
                    // log
                    Log.d(TAG, "CT6 TX: " + _hnd.Ct6m().toString());
                    // send packet
                    if (_hnd.Ct6m().AckRequired()) {
                        // At most two attempts are made. With retryCnt 2, the first timeout logs a
                        // retry. The second timeout, at retryCnt 0, ends the message with
                        // ACK_NOT_RECEIVED if the last write succeeded, or MESSAGE_FAILED if it
                        // did not.
                        int retryCnt = 2;
                        while (retryCnt > 0) {
                            retryCnt--;
                            _mre.reset();
                            res = SendMessage(_hnd.Ct6m());
                            // Returns true whenever Stop signalled the event, which an ABORT does
                            // as well as an ACK, so receivedAck also marks an abort; _res holds
                            // the actual outcome.
                            if (_mre.waitOne(1500)) {
                                receivedAck = true;
                                break;
                            } else if (retryCnt != 0) {
                                Log.w(TAG, "Ack not received retry available: " + retryCnt);
                            } else {
                                _sm.Stop(res ? SendDataResult.ACK_NOT_RECEIVED : SendDataResult.MESSAGE_FAILED);
                            }
                        }
                    } else {
                        // Without acknowledgement, a successful write is the whole result.
                        if (!(SendMessage(_hnd.Ct6m()))) {
                            _sm.Stop(SendDataResult.MESSAGE_FAILED);
                        } else {
                            _res = SendDataResult.OK;
                        }
                    }
                } else {
                    _sm.Stop(SendDataResult.PROTOCOL_NOT_RUNNING);
                }
                // When an acknowledged packet that is not the last part of a multi-packet message
                // fails, the channel's remaining multi-packet entries are cleared, so later parts
                // are not sent after a failed one. _sm is this same SendingManager, the only one
                // the manager creates.
                if (_sm._hnd.Ct6m().AckRequired()) {
                    if (!_sm._hnd.Ct6m().MultiPacketEnd()) {
                        if (_sm._res != SendDataResult.OK) {
                            if (_ct6m._ct6chs._channels[_sm._hnd.Ct6m().ChannelGet()] != null) {
                                _ct6m._ct6chs._channels[_sm._hnd.Ct6m().ChannelGet()].ClearMultiPacketInQueue();
                            }
                        }
                    }
                }
                // The handler is called for every message, whether it succeeded or not, and then
                // the shared state is reset for the next one.
                _sm.SendResult();
                _hnd = null;
                _res = SendDataResult.DEVICE_ERROR;
                // A 5 ms pause follows any message whose wait was not signalled, unacknowledged
                // sends included.
                if (!receivedAck) {
                    UtilitiesAndroid.ThreadSleep(5);
                }
            }

        }

        /**
         * Writes the packet's raw bytes and returns true only when the source is open and SendData
         * returns OK. Locking on _ds keeps this write from interleaving with other writes that
         * lock the same source, such as the resend in RxNack.
         */
        public boolean SendMessage(ComTax6MessageBase msg) {
            boolean res = false;
            if (_ds != null && _ds.ProtocolComChannelIsOpen()) {
                synchronized (_ds) {
                    if (_ds.SendData(msg._rawData) == SendDataResult.OK) res = true;
                }
            }
            return res;
        }

        /**
         * A single-packet message reports its own body; a part of a multi-packet message reports
         * the body of the message held by its MpHandler. Exceptions from the handler are printed
         * and swallowed, so the sending thread keeps running.
         */
        public void SendMessageResult(SendDataResult res) {
            try {
                if (_ct6m._sm._hnd.Ct6m().SinglePacketMessage()) {
                    _ct6m._sm._hnd.OnMessageSentResult(_ct6m._sm._hnd.Ct6m().BodyObjGet(), res);
                } else {
                    _ct6m._sm._hnd.OnMessageSentResult(_ct6m._sm._hnd.MpHandler().Ct6m().BodyObjGet(), res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void SendResult() {
            SendMessageResult(_res);
        }

        /**
         * Records the result and wakes a waiting OnMainLoop; called from the loop itself and from
         * RxAck and RxAbort.
         */
        public void Stop(SendDataResult res) {
            if (res != SendDataResult.OK) {
                Log.w(TAG, "Stop: " + res.toString());
            } else {
                Log.d(TAG, "Stop: " + res.toString());
            }
            _res = res;
            _mre.set();
        }

        public void OnPreLoop() {

        }
    }

    String TAG = "CT6MNG";

//#region Variables
    IProtocolData _ds;
    ComTax6Parser _ct6p;
    ComTax6Channels _ct6chs;
    ComTax6ChannelCTRL _chControl;

    ComTax6Parser.IComTax6Listener _ct6List = new ComTax6Parser.IComTax6Listener() {
        @Override
        public void ComTax6MessageAckReceived(Object sender, byte[] rawData) {
            ComTax6ChannelCTRL.CtrlACK ack = _chControl.CreateACK(rawData);
            Log.d(TAG, "CT6 RX: " + ack.toString());
            RxAck(ack);
        }

        @Override
        public void ComTax6MessageFailedWithValidHeader(Object sender, byte[] rawData, boolean isCrcError) {
            // A packet whose header checked out but failed afterwards is answered with NACK code 4
            // for a CRC error and code 2 otherwise.
            if (isCrcError){
                _chControl.SendNack(rawData, (byte) 4);
            } else {
                _chControl.SendNack(rawData, (byte) 2);
            }
        }

        @Override
        public void ComTax6MessageReceived(Object sender, ComTax6MessageBase ct6m) {
            Log.d(TAG, "CT6 RX: " + ct6m.toString());
            // The channel number indexes _channels directly; a message for a channel that was
            // never added is answered with an ABORT of reason 1.
            ComTax6Channel ch = _ct6chs._channels[ct6m.ChannelGet()];
            if (ch != null) {
                _ct6chs._channels[ct6m.ChannelGet()].MessageReceived(ct6m);
            } else {
                _chControl.SendAbort(ct6m.ChannelGet(), ct6m.ProgByteGet(), (byte) 1);
            }
        }
    };

    ComTax6KeepAliveSender _kalv;

    SendingManager _sm;

    ResourcePool<ManualResetEvent> _mreRes;

//#endregion
    public ComTax6Manager(IProtocolData dataSource) {
        super();
        // A LocalManagerDataSource is refused through Report.ThrowError, and the else branch sets
        // up nothing in that case.
        if (dataSource instanceof LocalManagerDataSource) {
            Report.ThrowError("ComTax 6 manager can not be initialized on Local manager");
        } else {
            _ct6chs = new ComTax6Channels(this);
            // The control channel is created first and kept in _chControl, because GetMessage and
            // the ACK, NACK and ABORT handling use it directly.
            _chControl = (ComTax6ChannelCTRL) _ct6chs.ChannelAdd(ComTax6ChannelEnum.CTRL);

            _ct6p = new ComTax6Parser(_ct6List);
            _ds = dataSource;
            _ds.NewByteReceivedHandlerAdd(_ct6p);

            _sm = new SendingManager(this);

            // INIT RESOURCES
            _mreRes = new ResourcePool<ManualResetEvent>(5, new ICreator<ManualResetEvent>() {
                public ManualResetEvent Create() {
                    return new ManualResetEvent(false);
                }
            });

            _sm.ThreadStart();

            // keep alive sender
            _kalv = new ComTax6KeepAliveSender(this);
        }
    }

    public ComTax6ChannelCTRL ChCTRL() {
        return _chControl;
    }

    public ComTax6Channels Channels() {
        return _ct6chs;
    }

    /**
     * Moves the parser and keep-alive listeners from the old source to the new one and ignores
     * removal failures on the old source. A null source leaves the manager without one, so sends
     * report PROTOCOL_NOT_RUNNING.
     */
    public void DataSourceChange(IProtocolData newDs) {
        if (!(newDs instanceof LocalManagerDataSource)) {
            if (_ds != null) {
                try {
                    _ds.NewByteReceivedHandlerRemove(_ct6p);
                    _ds.ConnectionStatusChangedListenerRemove(_kalv);
                } catch (Exception ex) {

                }
            }
            _ds = newDs;
            if (_ds != null) {
                _ds.NewByteReceivedHandlerAdd(_ct6p);
                _ds.ConnectionStatusChangedListenerAdd(_kalv);
            }
        } else {
            Report.ThrowError("ComTax 6 manager can not be initialized on Local manager");
        }
    }

    @Override
    public IProtocolData DataSourceGet() {
        return _ds;
    }

    @Override
    public void Dispose() {
        // Detaches the parser, then disposes the sending thread and the keep-alive sender.
        if (_ds != null) {
            _ds.NewByteReceivedHandlerRemove(_ct6p);
        }
        _sm.Dispose();
        _kalv.Dispose();
    }

    public void KeepAliveDisable() {
        _kalv.Disable();
    }

    public void KeepAliveEnable(int time, int timeout, KeepAliveFlags flags) {
        _kalv.Enable(time, timeout, flags);
    }

    /**
     * Total of queued messages across all channels, the control channel included.
     */
    public int QueueSizeGet() {
        int res = 0;
        for (int i = 0; i<_ct6chs._channels.length; i++) {
            if (_ct6chs._channels[i] != null) {
                res += _ct6chs._channels[i].QueueSize();
            }
        }
        return res;
    }


    /**
     * Matches on channel only, not on the progress byte. Reason 1 maps to PROTOCOL_NOT_RUNNING, 3
     * to MESSAGE_FAILED and any other value to DEVICE_ERROR, and Stop then ends the current wait.
     */
    public void RxAbort(ComTax6ChannelCTRL.CtrlABORT abtMsg) {
        // log
        Log.w(TAG, "CT6 RX: " + abtMsg.toString());
        ComTax6Channel.IComTax6MessageSentHandler hnd = _sm._hnd;
        if (hnd != null && hnd.Ct6m().ChannelGet() == abtMsg.RefMsgChannel()) {
            if (abtMsg.Reason() == 1) {
                _sm.Stop(SendDataResult.PROTOCOL_NOT_RUNNING);
            } else if (abtMsg.Reason() == 3) {
                _sm.Stop(SendDataResult.MESSAGE_FAILED);
            } else {
                _sm.Stop(SendDataResult.DEVICE_ERROR);
            }
        }
    }

    /**
     * An ACK ends the wait with OK only when it refers to the in-flight channel and progress byte;
     * any other ACK is ignored.
     */
    public void RxAck(ComTax6ChannelCTRL.CtrlACK ackMsg) {
        if (_sm.CheckChannelAndProg(ackMsg.RefMsgChannel(), ackMsg.RefMsgProgByte())) {
            _sm.Stop(SendDataResult.OK);
        }
    }

    /**
     * A matching NACK resends the in-flight packet at once. _mre is not reset, so the send loop's
     * current 1500 ms wait keeps running and a later ACK still ends it.
     */
    public void RxNack(ComTax6ChannelCTRL.CtrlNACK nackMsg) {
        Log.w(TAG, "CT6 RX: " + nackMsg.toString());
        if (_sm.CheckChannelAndProg(nackMsg.RefMsgChannel(), nackMsg.RefMsgProgByte())) {
            _sm.SendMessage(_sm._hnd.Ct6m());
        }
    }
}
