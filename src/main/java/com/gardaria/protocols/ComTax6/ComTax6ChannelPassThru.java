/*
 * Carries raw bytes over a ComTax6 channel and exposes them as a generic IProtocolData stream.
 * Every incoming message is wrapped as PassThruData without checking its command byte and handed
 * to IPassThruRxHandler listeners. Its payload then goes to the block and per-byte receive
 * callbacks of IProtocolData. SendData wraps outgoing bytes in a PassThruData message and enqueues
 * it. The start, stop, status and connection-listener methods delegate to the data source from
 * _ct6m.
 */
package com.gardaria.protocols.ComTax6;

import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorLog;

public class ComTax6ChannelPassThru extends ComTax6Channel implements com.gardaria.protocols.IProtocolData {
    /**
     * Channel chosen at construction; ChannelTypeGet returns it and PassThruData writes its value
     * into byte 1 of each outgoing message.
     */
    ComTax6ChannelEnum _chEn;
    private List<IPassThruRxHandler> _evList = new ArrayList<IPassThruRxHandler>();

    public ComTax6ChannelPassThru(ComTax6ChannelEnum ct6ch) {
        _chEn = ct6ch;
    }

    public void PassThruRxListenerAdd(IPassThruRxHandler ev) {
        _evList.add(ev);
    }

    public void PassThruRxListenerRemove(IPassThruRxHandler ev) {
        _evList.remove(ev);
    }

    /**
     * Listeners run in the order they were added; an exception from one is printed and the others
     * still run.
     */
    private void PassThruRxFire(PassThruData e) {
        for (IPassThruRxHandler ev : _evList)
            try {
                ev.OnDataRx(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    @Override
    public ComTax6ChannelEnum ChannelTypeGet() {
        return _chEn;
    }

    @Override
    public void OnMessageReceived(ComTax6MessageBase msg) {
        // Listeners on this channel see the whole PassThruData first; the byte handlers then
        // receive only its payload.
        PassThruData tmp = new PassThruData(msg._rawData);
        PassThruRxFire(tmp);
        NewByteReceivedHandlerRaise(tmp.Data());
    }

    //com.gardaria.protocols.IProtocolData
    private List<com.gardaria.protocols.IProtocolDataNewByteReceivedHandler> _cbkRx = new ArrayList<com.gardaria.protocols.IProtocolDataNewByteReceivedHandler>();

    @Override
    public void NewByteReceivedHandlerAdd(com.gardaria.protocols.IProtocolDataNewByteReceivedHandler rx) {
        _cbkRx.add(rx);
    }

    @Override
    public void NewByteReceivedHandlerRemove(com.gardaria.protocols.IProtocolDataNewByteReceivedHandler rx) {
        _cbkRx.remove(rx);
    }

    @Override
    public void NewByteReceivedHandlerRemoveAll() {
        _cbkRx.clear();
    }

    private List<com.gardaria.protocols.IProtocolDataBytesReceivedHandler> _cbkRxA = new ArrayList<com.gardaria.protocols.IProtocolDataBytesReceivedHandler>();

    @Override
    public void NewBytesReceivedHandlerAdd(com.gardaria.protocols.IProtocolDataBytesReceivedHandler rx) {
        _cbkRxA.add(rx);
    }

    @Override
    public void NewBytesReceivedHandlerRemove(com.gardaria.protocols.IProtocolDataBytesReceivedHandler rx) {
        _cbkRxA.remove(rx);
    }

    @Override
    public void NewBytesReceivedHandlerRemoveAll() {
        _cbkRxA.clear();
    }

    /**
     * Each block handler gets the whole payload first. Then the bytes go out one at a time, and
     * every per-byte handler sees byte 0 before any sees byte 1. Exceptions are logged with TAG
     * and delivery goes on.
     */
    private void NewByteReceivedHandlerRaise(byte[] b) {
        //Event ByteReceived block
        if (_cbkRxA != null)
            if (_cbkRxA.size() > 0)
                for (com.gardaria.protocols.IProtocolDataBytesReceivedHandler cbk : _cbkRxA)
                    try {
                        cbk.NewBytesReceived(b);
                    } catch (Exception ex) {
                        ErrorLog.log(ex, new StringBuilder("Error handling NewBytesReceivedHandlerRaise "), TAG);
                    }
        if (_cbkRx != null)
            if (_cbkRx.size() > 0)
                for (int i = 0; i < b.length; i++)
                    for (com.gardaria.protocols.IProtocolDataNewByteReceivedHandler cbk : _cbkRx)
                        try {
                            cbk.NewByteReceived(b[i]);
                        } catch (Exception ex) {
                            ErrorLog.log(ex, new StringBuilder("Error handling NewByteReceivedHandlerRaise "), TAG);
                        }
    }

    @Override
    public boolean ProtocolStart() {
        // Start, stop, state and connection listeners all act on the data source obtained from
        // _ct6m rather than on anything held by this channel.
        return _ct6m.DataSourceGet().ProtocolStart();
    }

    @Override
    public boolean ProtocolStop(boolean forceStop) {
        return _ct6m.DataSourceGet().ProtocolStop(forceStop);
    }

    @Override
    public boolean ProtocolStartedGet() {
        return _ct6m.DataSourceGet().ProtocolStartedGet();
    }

    @Override
    public boolean ProtocolComChannelIsOpen() {
        return _ct6m.DataSourceGet().ProtocolComChannelIsOpen();
    }

    @Override
    public void ConnectionStatusChangedListenerAdd(com.gardaria.protocols.IProtocolConnectionStatusHandler eventHandler) {
        _ct6m.DataSourceGet().ConnectionStatusChangedListenerAdd(eventHandler);
    }

    @Override
    public void ConnectionStatusChangedListenerRemove(com.gardaria.protocols.IProtocolConnectionStatusHandler eventHandler) {
        _ct6m.DataSourceGet().ConnectionStatusChangedListenerRemove(eventHandler);
    }

    @Override
    public int EventThreadIDGet() {
        return _ct6m.DataSourceGet().EventThreadIDGet();
    }

    public interface IPassThruRxHandler {
        void OnDataRx(PassThruData e);
    }

    @Override
    public com.gardaria.protocols.ProtocolChannelType ProtocolChannelGet() {
        return _ct6m.DataSourceGet().ProtocolChannelGet();
    }

    @Override
    public com.gardaria.protocols.SendDataResult SendData(byte[] b) {
        // Returns OK when MessageEnqueue gives a positive result and MESSAGE_FAILED otherwise; the
        // message is split according to _packsplit.
        if (MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new PassThruData(b, true)), null, null), _packsplit) > 0)
            return com.gardaria.protocols.SendDataResult.OK;
        return com.gardaria.protocols.SendDataResult.MESSAGE_FAILED;
    }

    @Override
    public com.gardaria.protocols.SendDataResult SendData(byte[] b, int offs, int count) {
        // Sends count bytes of b, starting at offs, as a new array of exactly count bytes.
        byte[] tmp = new byte[count];
        Utilities.ArrayCopy(b, offs, tmp, 0, count);
        return SendData(tmp);

    }

    public class PassThruData extends ComTax6Body {
        byte[] _body;

        public PassThruData(byte[] rawdata) {
            super(rawdata);
        }

        public PassThruData(byte[] msg, boolean loadBody) {
            // The raw message is the payload plus 9 bytes. Bytes 0..2 get fixed header values,
            // with byte 1 set to this channel. The payload starts at byte 7 and the last two bytes
            // stay 0 here, so a 5-byte payload gives 14 bytes with data at 7..11.
            _rawData = new byte[msg.length + 9];
            _rawData[0] = 30;
            _rawData[1] = ComTax6ChannelPassThru.this._chEn.Value();
            _rawData[2] = (byte) 0xC0;
            // With loadBody true, Data() returns msg itself instead of extracting it from the raw
            // array.
            if (loadBody) _body = msg;
            Utilities.ArrayCopy(msg, 0, _rawData, 7, msg.length);
        }

        public byte[] Data() {
            // For a received message the payload is taken once, from byte 7 up to but not
            // including the last two bytes, and kept for later calls.
            if (_body == null) {
                _body = new byte[_rawData.length - 9];
                Utilities.ArrayCopy(_rawData, 7, _body, 0, _body.length);
            }
            return _body;
        }
    }

}
