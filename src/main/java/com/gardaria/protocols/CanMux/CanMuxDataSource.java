/*
 * Exposes a single CAN mux message type as a standalone data source. Received frames of that type
 * reach consumers as raw payload bytes through the base class's byte event. Connection status,
 * channel queries and protocol start and stop go straight to the data source wrapped by the mux
 * interface. Every instance built on the same interface shares that one source, so starting or
 * stopping through any of them acts on all of them.
 */
package com.gardaria.protocols.CanMux;

import com.gardaria.protocols.DataSource.DataSourceBase;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;

class CanMuxDataSource extends DataSourceBase {

    /**
     * The mux interface that supplies both the decoded frames and the underlying data source that
     * lifecycle calls delegate to.
     */
    ICanMuxInterface _cmi;
    private byte _cntCan = 0;
    /**
     * Convenience constructor that passes the enum's byte to the byte constructor; for example,
     * TACHO passes 2.
     */
    public CanMuxDataSource(CanMuxParser.CanMuxMessageType ds,ICanMuxInterface cmi)
    {
        this(ds.Value(),cmi);
    }

    public CanMuxDataSource(byte ds,ICanMuxInterface cmi)
    {
        // When the interface is a manager, registering here also turns on automatic
        // acknowledgement of every incoming non-ACK frame, because the manager adds its ack
        // responder together with its first listener. Nothing in this class removes the listener.
        _cmi = cmi;
        // Each received message of this source's type has its payload re-raised as raw bytes of
        // this source. The type and prog fields are dropped, so consumers see only the data.
        _cmi.CanMuxListenerAdd(new CanMuxParser.ICanMuxListener() {
            @Override
            public void OnCanMuxMessageReceived(Object s, CanMuxParser.ICanMuxMessageData ea) {
                // Filtering uses the raw byte, so a type value outside the enum still works if the
                // frame carries that byte.
                if (ea.TypeGet() != ds)
                    return;
                byte[] data = ea.DataGet();
                // Runs on the parser's single dispatch thread, not on the thread that delivered
                // the bytes.
                NewByteReceivedHandlerRaise(data);
            }

            @Override
            public void OnCanMuxAckReceived(Object s, CanMuxParser.CanMuxAckReceivedEventArgs ea) {

            }
        });
    }

    @Override
    public void ConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler handler) {
        _cmi.DataSourceGet().ConnectionStatusChangedListenerAdd(handler);
    }

    @Override
    public void ConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler handler) {
        _cmi.DataSourceGet().ConnectionStatusChangedListenerRemove(handler);
    }

    @Override
    public SendDataResult SendData(byte[] data) {
        return null;
    }

    @Override
    public SendDataResult SendData(byte[] data, int offset, int len) {
        return null;
    }

    @Override
    public String TAG() {
        return "CANMUXDS";
    }

    @Override
    public int EventThreadIDGet() {
        return _cmi.DataSourceGet().EventThreadIDGet();
    }

    @Override
    public ProtocolChannelType ProtocolChannelGet() {
        return _cmi.DataSourceGet().ProtocolChannelGet();
    }

    @Override
    public boolean ProtocolComChannelIsOpen() {
        return _cmi.DataSourceGet().ProtocolComChannelIsOpen();
    }

    @Override
    public boolean ProtocolStart() {
        return _cmi.DataSourceGet().ProtocolStart();
    }

    @Override
    public boolean ProtocolStartedGet() {
        return _cmi.DataSourceGet().ProtocolStartedGet();
    }

    @Override
    public boolean ProtocolStop(boolean waitEnd) {
        return _cmi.DataSourceGet().ProtocolStop(waitEnd);
    }


}
