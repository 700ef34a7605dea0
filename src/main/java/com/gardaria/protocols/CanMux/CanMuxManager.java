/*
 * Layers the CAN mux framing over one protocol data source. Bytes received from that source feed a
 * parser, which passes decoded frames to the registered listeners. Outgoing commands are framed
 * and written back to the same source. While at least one listener is registered, an internal
 * responder answers every decoded non-ACK frame with an ACK frame.
 */
package com.gardaria.protocols.CanMux;

import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SendDataResult;

import java.util.ArrayList;
import java.util.List;

class CanMuxManager implements ICanMuxInterface {

    IProtocolData _ds;



    public CanMuxManager(IProtocolData ds){
        _ds = ds;
        _cmp = new CanMuxParser();
        // From here on, every byte the source reports goes through the parser's state machine.
        _ds.NewByteReceivedHandlerAdd(_cmp);
    }

    CanMuxParser _cmp;

    /**
     * Tracks the externally added listeners, so the ack responder can be attached on the first add
     * and detached on the last remove.
     */
    private final List<CanMuxParser.ICanMuxListener> _listeners = new ArrayList<>();

    // A single ack responder is registered while at least one listener is registered.
    private final CanMuxParser.ICanMuxListener _ackResponder = new CanMuxParser.ICanMuxListener() {
            @Override
            public void OnCanMuxMessageReceived(Object s,CanMuxParser.ICanMuxMessageData ea) {
                // ACK frames reach only OnCanMuxAckReceived, so acks are never acknowledged.
                // _ackProg is a byte and wraps from 127 to -128. The reply echoes the received
                // type and prog so the peer can match it.
                byte[] ack = CanMuxParser.FormatAck(_ackProg++, ea.TypeGet(), ea.ProgGet());
                _ds.SendData(ack);
            }

            @Override
            public void OnCanMuxAckReceived(Object s,CanMuxParser.CanMuxAckReceivedEventArgs ea) {

            }
        };

    @Override
    public void CanMuxListenerAdd(CanMuxParser.ICanMuxListener listener) {
        _cmp.CanMuxListenerAdd(listener);
        _listeners.add(listener);
        // Adding the same listener twice registers it twice with the parser and raises the count
        // to 2. The responder is still added only once.
        if (_listeners.size() == 1) {
            _cmp.CanMuxListenerAdd(_ackResponder);
        }
    }

    @Override
    public void CanMuxListenerRemove(CanMuxParser.ICanMuxListener listener) {
        _cmp.CanMuxListenerRemove(listener);
        // List.remove returns false for a listener that was never added, so the responder then
        // stays. Otherwise the responder is dropped only when the count reaches zero.
        if (_listeners.remove(listener) && _listeners.isEmpty()) {
            _cmp.CanMuxListenerRemove(_ackResponder);
        }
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
        // The prog passed to CanMuxSendCommand is sent exactly as given.
        return false;
    }

    private byte _ackProg = 0;



}
