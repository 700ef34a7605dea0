/*
 * Base class for channels that carry generic sub-protocol messages. It keeps a list of handlers,
 * and FireMsgRx notifies them of each received message. Outgoing command, version and body values
 * are wrapped in a GenericSubProtocolMessage inside a ComTax6Message, then passed to the inherited
 * enqueue methods. Fire-and-forget sends report only whether the enqueue returned a positive
 * value. The AndWaitAck variants return the SendDataResult of the blocking enqueue, using the
 * inherited _packsplit and _txTimeout settings. The inner message class writes the body at byte
 * offset 9 of its raw array, and can rebuild the body from raw data that arrived without one.
 */
package com.gardaria.protocols.ComTax6;

import com.gardaria.protocols.ComTax6.SubProtocol.IComTax6SubProtocol;
import com.gardaria.protocols.ComTax6.SubProtocol.IComTax6SubProtocolHandler;
import com.gardaria.protocols.ComTax6.SubProtocol.IComTax6SubProtocolMessage;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public abstract class ComTax6ChannelSubProtocol extends ComTax6Channel implements IComTax6SubProtocol
{
    protected List<IComTax6SubProtocolHandler> _evList = new ArrayList<IComTax6SubProtocolHandler>();

    public ComTax6ChannelSubProtocol()
    {
    }

	/* ------------------------------------------------------------ */
    /* --- Events ----------------------------------------------- */

    @Override
    public void ComTax6SubProtocolHandlerAdd(IComTax6SubProtocolHandler e) {
        // Duplicates are not checked, so a handler added twice is called twice per message;
        // removal drops only the first matching entry.
        _evList.add(e);
    }

    @Override
    public void ComTax6SubProtocolHandlerRemove(IComTax6SubProtocolHandler e) {
        _evList.remove(e);
    }

    public void FireMsgRx(IComTax6SubProtocolMessage msg) {
        // Handlers run on the caller's thread in the order they were added. Each call is wrapped,
        // so an exception from one handler is printed and the remaining handlers are still
        // notified.
        for (IComTax6SubProtocolHandler eh : _evList) {
            try {
                eh.OnMessageReceived(this, msg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


	/* ------------------------------------------------------------ */
    /* --- Send ------------------------------------------------- */

    @Override
    public boolean SendGenericMessage(byte command, byte version, byte[] body, boolean ackRequested)
    {
        // Returns true only when MessageEnqueue yields a value above zero. No callback or user
        // data is attached, so completion is not reported back.
        return MessageEnqueue(
                new ComTax6MessageSentHandler(
                        new ComTax6Message(new GenericSubProtocolMessage(command, version,body, ackRequested)), null, null), _packsplit) > 0;
    }

    @Override
    public SendDataResult SendGenericMessageAndWaitAck(byte command, byte version, byte[] body)
    {
        return MessageEnqueueAndWaitAck(new ComTax6Message(new GenericSubProtocolMessage(command, version, body, true)), _packsplit, _txTimeout);
    }

    @Override
    public SendDataResult SendGenericMessageAndWaitAck(IComTax6SubProtocolMessage msg)
    {
        // The message's own ack flag is not consulted: its command, version and body are copied
        // into a new generic message that always requests an ack.
        return SendGenericMessageAndWaitAck(msg.Command(), msg.Version(), msg.Body());
    }

    @Override
    public boolean SendGenericMessage(IComTax6SubProtocolMessage msg, boolean ackRequested) {
        // Re-wraps the fields into a new GenericSubProtocolMessage rather than enqueuing msg
        // itself, with the ack flag taken from the parameter.
        return SendGenericMessage(msg.Command(), msg.Version(), msg.Body(), ackRequested);
    }

    public boolean SendGenericMessage(
            byte command,
            byte version,
            byte[] body,
            IComTax6MessageSentCallback<GenericSubProtocolMessage> callback,
            Object userData)
    {
        // Unlike the four-argument overload, this always requests an ack, and the callback and
        // userData travel with the sent handler for notification.
        return MessageEnqueue(
                new ComTax6MessageSentHandler(
                        new ComTax6Message(new GenericSubProtocolMessage(command, version, body, true)), callback, userData), _packsplit) > 0;
    }

    /* ------------------------------------------------------------ */
    /* --- Protocol --------------------------------------------- */

	/* --- Overrides -------------------------------------------- */

    // return the starting index of the body
    public int GetSubBodyIndex(int totalLen) {
        // Adds the fixed 9 that GenericSubProtocolMessage uses as its body offset, e.g. 4 gives
        // 13.
        return totalLen + 9;
    }

    @Override
    public int PacketHeaderRepeat()
    {
        // Constant for every subclass of this channel.
        return 2;
    }

    /* --- Classes ---------------------------------------------- */

    public class GenericSubProtocolMessage extends ComTax6BodySubProtocol
    {
        byte _cmd;
        byte[] _body;

        public GenericSubProtocolMessage(byte command, byte version, byte[] body, boolean ackRequested)
        {
            _cmd = command;
            // A null body becomes empty, so the length arithmetic below works and SubProtocolBody
            // later returns this empty array instead of extracting from raw data.
            if (body == null) {
                body = new byte[0];
            }
            _body = body;
            // The size passed is the body length plus 2, and the header carries the enclosing
            // channel's type value, which is why this inner class needs a channel instance.
            SetupArray(body.length + 2, version, ackRequested, ComTax6ChannelSubProtocol.this.ChannelTypeGet().Value());
            // copy the body after the header
            if (body.length > 0) {
                Utilities.ArrayCopy(body, 0, _rawData, 9, body.length);
            }
        }

        @Override
        public byte CMD() {
            return _cmd;
        }

        // body is lazily extracted from the raw data
        public byte[] SubProtocolBody() {
            // Only null for messages built from raw data or with no arguments, since the command
            // constructor always stores a non-null body.
            if (_body == null) {
                byte[] raw = _rawData;
                // Raw data holds 9 leading bytes and 2 trailing bytes around the body, so at least
                // 12 bytes are needed for a non-empty body; for 20 raw bytes the body is the 9
                // bytes at indices 9 to 17. Shorter or null raw data yields an empty body, and the
                // result is cached in _body.
                if (raw != null && raw.length >= 12) {
                    byte[] body = new byte[raw.length - 11];
                    _body = body;
                    Utilities.ArrayCopy(raw, 9, body, 0, body.length);
                } else {
                    _body = new byte[0];
                }
            }
            return _body;
        }

        public GenericSubProtocolMessage() {
        }

        public GenericSubProtocolMessage(byte[] rawData) {
            super(rawData);
        }
    }

} // class ComTax6ChannelSubProtocol
