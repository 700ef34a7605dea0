/*
 * Bridges the ComTax2 message interface onto a ComTax6 channel: outgoing ComTax2 commands are
 * wrapped in ComTax6 frames and queued through the inherited enqueue methods, and received ComTax6
 * frames are rewrapped as ComTax2 messages for registered listeners. The inner CT2Data frame reads
 * command, sub-command and body at fixed offsets of its raw bytes. Its source and destination
 * depend on whether it was built for sending or parsed from received bytes. Two copy-on-write
 * listener lists are shared state: one receives new inbound messages, the other receives each send
 * outcome, either from an asynchronous send's callback or right after a blocking send returns.
 */
package com.gardaria.protocols.ComTax6;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.IComTax2MessageDeliveredHandler;
import com.gardaria.android.libcomtax2.protocol.IComTax2ProtocolManager;
import com.gardaria.android.libcomtax2.protocol.MessageTransmissionResult;
import com.gardaria.android.libcomtax2.protocol.NewComTax2MessageListener;
import com.gardaria.protocols.ComTax2.IComTax2Message;
import com.gardaria.protocols.ComTax2.MessageTransmissionEventArgs;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance serves one channel; the channel value given to the constructor sets each frame's
 * second byte and the device reported as peer.
 */
public class ComTax6ChannelCT2 extends ComTax6Channel implements IComTax2ProtocolManager {
    /**
     * Copy-on-write lets listeners be added or removed while a dispatch loop is iterating the
     * list.
     */
    protected List<NewComTax2MessageListener> _listCt2 = new CopyOnWriteArrayList<>();
    ComTax6ChannelEnum _chEn;

    /**
     * Being an inner class, each frame reads the enclosing channel's _chEn both when it is built
     * and when asked for its device.
     */
    public class CT2Data extends ComTax6Body implements IComTax2Message {
        boolean _toSend;
        byte[] _body;

        // Frame layout: command at 7, sub-command at 8, body from 9, 11 bytes of overhead in total.
        public CT2Data(byte command, byte subCommand, byte[] data) {
            // Marks the frame as outgoing, so the PC is the source and the channel's device the
            // destination. A null body becomes empty, giving an 11-byte frame; bytes 3 to 6 and
            // the last two stay zero.
            _toSend = true;
            if (data == null) data = new byte[0];
            _rawData = new byte[11 + data.length];
            _rawData[0] = 30;
            // The high bit is set on top of the channel value, so a channel value of 2 gives 0x82.
            _rawData[1] = (byte) (0x80 | _chEn.Value());
            _rawData[2] = -64;
            _rawData[7] = command;
            _rawData[8] = subCommand;
            _body = data;
            if (data.length > 0)
                Utilities.ArrayCopy(data, 0, _rawData, 9, data.length);
        }

        public CT2Data(byte[] data) {
            super(data);
            // Marks the frame as incoming; _body stays null until Ct2BodyGet extracts it.
            _toSend = false;
        }

        public CT2Data(IComTax2Message data) {
            this(data.Ct2CommandGet(), data.Ct2SubCommandGet(), data.Ct2BodyGet());
        }

        @Override
        public short SourceIDGet() {
            return _toSend ? DestinationDevices.PC.getValue() : GetDev().getValue();
        }

        @Override
        public short DestinationIDGet() {
            return _toSend ? GetDev().getValue() : DestinationDevices.PC.getValue();
        }

        /**
         * Only the AITP and TAX channels map to a known device; any other channel reports Unknown.
         */
        public DestinationDevices GetDev() {
            if (_chEn == ComTax6ChannelEnum.AITP) {
                return DestinationDevices.AITP;
            }
            if (_chEn == ComTax6ChannelEnum.TAX) {
                return DestinationDevices.TAX;
            }
            return DestinationDevices.Unknown;
        }

        @Override
        public byte[] Ct2BodyGet() {
            // For received frames the body is extracted lazily: a 15-byte raw frame yields 15 - 11
            // = 4 body bytes, copied from offsets 9 to 12.
            if (_body == null) {
                _body = new byte[_rawData.length - 11];
                if (_body.length > 0)
                    Utilities.ArrayCopy(_rawData, 9, _body, 0, _body.length);
            }
            return _body;
        }

        @Override
        public byte[] Ct2CommandArrayGet() {
            return new byte[]{Ct2CommandGet(), Ct2SubCommandGet()};
        }

        @Override
        public byte Ct2CommandGet() {
            return _rawData[7];
        }

        @Override
        public byte Ct2SubCommandGet() {
            return _rawData[8];
        }

        @Override
        public String Ct2CommandStringGet() {
            // The two bytes are decoded with the platform default charset.
            return new String(new byte[]{Ct2CommandGet(), Ct2SubCommandGet()});
        }

        @Override
        public String PrintHex() {
            if (_rawData == null) return "NULL";
            // Skips the 9 header bytes and the 2 trailing bytes, so only the body is shown in hex.
            return Ct2CommandStringGet() + "." + SerializeData.ToHexString(_rawData, 9, _rawData.length - 11);
        }

    }

    private List<IComTax2MessageDeliveredHandler> _evList = new CopyOnWriteArrayList<>();

    /**
     * Each handler runs in its own try block, so an exception from one is printed and the others
     * still receive the event.
     */
    private void ComTax2MessageDeliveredFire(Object source, MessageTransmissionEventArgs mea) {
        for(IComTax2MessageDeliveredHandler el : _evList) {
            try {
                el.OnMessageDelivered(source,mea);
            } catch (Exception e)
            { e.printStackTrace();}
        }
    }

    public ComTax6ChannelCT2(ComTax6ChannelEnum channelID) {
        _chEn = channelID;
        // This split size is passed to every enqueue call in this class.
        _packsplit = 260;
    }
    @Override
    public ComTax6ChannelEnum  ChannelTypeGet() { return _chEn; }
    @Override
    public int PacketHeaderRepeat() { return 2; }
    /**
     * Parsing cannot be switched off: the getter always returns true and the setter has no effect.
     */
    @Override
    public boolean ParserEnabledGet() { return true; }
    @Override
    public void   ParserEnabledSet(boolean value) { }
    @Override
    public void close() { }

    @Override
    public void TxQueueClear() {

    }

    @Override
    public void TxQueueEnable(boolean value) {

    }

    @Override
    public void OnMessageReceived(ComTax6MessageBase mess) {
        // The wrapper is built only when a listener exists, and the same ComTax2Message instance
        // goes to every listener in turn.
        if(_listCt2.size() > 0) {
            ComTax2Message tmp = new ComTax2Message(new CT2Data(mess._rawData));
            for(NewComTax2MessageListener el : _listCt2) {
                try {
                    el.onNewMessage(tmp);
                } catch(Exception e)
                { e.printStackTrace(); }
            }
        }
    }

    public boolean SendCt2Message(byte command, byte subCommand, byte[] data, Object source, IComTax6MessageSentCallback<CT2Data> callback) {
        CT2Data tmp = new CT2Data(command,subCommand,data);
        // Returns true only when MessageEnqueue returns a positive value. The outcome arrives
        // later through the caller's callback, and no delivered event is fired on this path.
        return (MessageEnqueue(new ComTax6MessageSentHandler(new ComTax6Message(tmp),callback,source),_packsplit) > 0);
    }

    public SendDataResult SendCt2MessageAndWaitAck(byte command, byte subCommand, byte[] data) {
        CT2Data tmp = new CT2Data(command,subCommand,data);
        // After the wait, fires the delivered event with the CT2Data frame and whether the result
        // was OK, then returns the raw result.
        SendDataResult ris = MessageEnqueueAndWaitAck(new ComTax6Message(tmp), _packsplit, _txTimeout);
        ComTax2MessageDeliveredFire(this, new MessageTransmissionEventArgs(ris == SendDataResult.OK,tmp));
        return ris;
    }


    public boolean SendCt2Message(String header, byte[] data, Object source, IComTax6MessageSentCallback<CT2Data> callback) {
        // Only the first two ASCII bytes of the header are used, as command and sub-command, so
        // "AB" gives 0x41 and 0x42. A header shorter than two characters throws on the array
        // index, and non-ASCII characters become '?'.
        byte[] cmdStr = header.getBytes(StandardCharsets.US_ASCII);
        return SendCt2Message(cmdStr[0], cmdStr[1], data, source, callback);
    }

    public SendDataResult SendCt2MessageAndWaitAck(String header, byte[] data) {
        byte[] cmdStr = header.getBytes(StandardCharsets.US_ASCII);
        return SendCt2MessageAndWaitAck(cmdStr[0], cmdStr[1], data);
    }

    @Override
    public void registerOnMessageSentListener(IComTax2MessageDeliveredHandler handler) {
        _evList.add(handler);
    }

    @Override
    public void registerOnNewMessageListener(NewComTax2MessageListener handler) {
        _listCt2.add(handler);
    }

    @Override
    public void sendComTax2Message(final ComTax2Message message) {
        CT2Data tmp = new CT2Data(message);
        // The callback turns the ComTax6 send result into a delivered event with this channel as
        // source, so asynchronous ComTax2 senders learn the outcome only through registered
        // delivered handlers.
        IComTax6MessageSentCallback<CT2Data> cc = new IComTax6MessageSentCallback<CT2Data>() {
            @Override
            public void SentMessageResult(Object source, CT2Data message, SendDataResult result) {
                ComTax2MessageDeliveredFire(ComTax6ChannelCT2.this, new MessageTransmissionEventArgs(result == SendDataResult.OK,message));
            }
        };
        // No source object is needed, because the callback ignores its source argument and uses
        // this channel instead.
        MessageEnqueue(new ComTax6MessageSentHandler(new ComTax6Message(tmp),cc,null),_packsplit);
    }

    @Override
    public MessageTransmissionResult sendComTax2MessageAndWaitResult(final ComTax2Message message, final int timeout) {
        CT2Data tmp = new CT2Data(message);
        SendDataResult ris = MessageEnqueueAndWaitAck(new ComTax6Message(tmp),_packsplit,timeout);
        // Unlike the byte-based wait method, the event carries the caller's ComTax2Message rather
        // than the wrapping frame.
        ComTax2MessageDeliveredFire(this, new MessageTransmissionEventArgs(ris == SendDataResult.OK,message));
        if (ris == SendDataResult.OK) {
            return MessageTransmissionResult.SUCCESS;
        }
        // Both TIMEOUT and ACK_NOT_RECEIVED count as a timeout; any other non-OK result becomes
        // FAILURE.
        if (ris == SendDataResult.TIMEOUT || ris == SendDataResult.ACK_NOT_RECEIVED)
            return MessageTransmissionResult.TIMEOUT;
        return MessageTransmissionResult.FAILURE;
    }

    @Override
    public void unregisterOnMessageSentListener(IComTax2MessageDeliveredHandler handler) {
        // List remove drops only the first matching entry, so a handler registered twice must be
        // unregistered twice.
        _evList.remove(handler);
    }

    @Override
    public void unregisterOnNewMessageListener(NewComTax2MessageListener handler) {
        _listCt2.remove(handler);
    }

}
