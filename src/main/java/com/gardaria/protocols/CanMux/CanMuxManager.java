package com.gardaria.protocols.CanMux;

import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SendDataResult;

/**
 * Binds a CanMuxParser to one data source. The constructor registers the parser as that source's
 * byte handler.
 */
class CanMuxManager implements ICanMuxInterface {

    IProtocolData _ds;



    public CanMuxManager(IProtocolData ds){
        _ds = ds;
        _cmp = new CanMuxParser();
        _ds.NewByteReceivedHandlerAdd(_cmp);
    }

    CanMuxParser _cmp;

    @Override
    public void CanMuxListenerAdd(CanMuxParser.ICanMuxListener listener) {
        _cmp.CanMuxListenerAdd(listener);
        // Each call also adds its own ack responder, so two registered listeners produce two acks
        // per received message.
        _cmp.CanMuxListenerAdd(new CanMuxParser.ICanMuxListener() {
            @Override
            public void OnCanMuxMessageReceived(Object s,CanMuxParser.ICanMuxMessageData ea) {
                // _ackProg is a byte, so the ack counter wraps from 127 to -128 and repeats every
                // 256 acks.
                byte[] ack = CanMuxParser.FormatAck(_ackProg++, ea.TypeGet(), ea.ProgGet());
                _ds.SendData(ack);
            }

            @Override
            public void OnCanMuxAckReceived(Object s,CanMuxParser.CanMuxAckReceivedEventArgs ea) {

            }
        });

    }

    @Override
    public void CanMuxListenerRemove(CanMuxParser.ICanMuxListener listener) {
        _cmp.CanMuxListenerRemove(listener);
    }

    @Override
    public SendDataResult CanMuxSendCommand(byte type, byte prog, byte[] data) {
        byte[] msg = CanMuxParser.FormatMessage(type, prog, data);
        return _ds.SendData(msg);
    }

    @Override
    public IProtocolData DataSourceGet() {
        return _ds;
    }

    @Override
    public SendDataResult CanMuxSendCommand(CanMuxParser.CanMuxMessageType type, byte prog, byte[] data) {
        return CanMuxSendCommand(type.Value(), prog, data);
    }

    @Override
    public boolean ProgManaged() {
        return false;
    }

    private byte _ackProg = 0;



}
