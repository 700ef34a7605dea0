/*
 * Adapts a UdpListener bound to a local port into a data source. Every datagram the listener
 * reports is raised whole to the protocol layer, and SendData sends to a destination fixed at
 * construction or by DestinationSet. Start, stop and the open state follow the listener.
 */
package com.gardaria.protocols.DataSource;

import com.gardaria.protocols.Net.UdpListener;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;

import java.net.InetAddress;

public class SocketUdpDataSource extends DataSourceBase {
    UdpListener _udp;
    InetAddress _destAddr;
    /**
     * Stays 0 when a constructor without a destination is used.
     */
    int         _destPort;

    public SocketUdpDataSource(int localPort) {
        _udp = new UdpListener(localPort);
        // _rxList is declared below, but field initializers run before the constructor body, so it
        // is already set here.
        _udp.UdpDataReceivedListenerAdd(_rxList);
    }

    public SocketUdpDataSource(int localPort, int bufferSize) {
        _udp = new UdpListener(localPort, bufferSize);
        _udp.UdpDataReceivedListenerAdd(_rxList);
    }

    public SocketUdpDataSource(int localPort, InetAddress destAddr, int destPort) {
        _udp = new UdpListener(localPort);
        _destAddr = destAddr;
        _destPort = destPort;
        _udp.UdpDataReceivedListenerAdd(_rxList);
    }

    public SocketUdpDataSource(int localPort, InetAddress destAddr, int destPort, int bufferSize) {
        _udp = new UdpListener(localPort, bufferSize);
        _destAddr = destAddr;
        _destPort = destPort;
        _udp.UdpDataReceivedListenerAdd(_rxList);
    }

    public UdpListener UdpClient()
    {
        return _udp;
    }

    public void DestinationSet(InetAddress ip, int port)
    {
        _destAddr = ip;
        _destPort = port;
    }

    /**
     * Returns PROTOCOL_NOT_RUNNING before ProtocolStart and INTERNAL_EXCEPTION while no
     * destination is set; otherwise OK or MESSAGE_FAILED from the listener's send.
     */
    @Override
    public SendDataResult SendData(byte[] data) {
        // Check protocol is started and dest address is defined
        if (!_udp.Started())
            return SendDataResult.PROTOCOL_NOT_RUNNING;
        if (_destAddr == null)
            return SendDataResult.INTERNAL_EXCEPTION;

        // Send message
        boolean res = _udp.SendData(_destAddr, _destPort, data);
        return res ? SendDataResult.OK : SendDataResult.MESSAGE_FAILED;
    }

    @Override
    public int EventThreadIDGet() {
        return 0;
    }

    @Override
    public ProtocolChannelType ProtocolChannelGet() {
        return ProtocolChannelType.Udp;
    }

    @Override
    public boolean ProtocolComChannelIsOpen() {
        return _udp.Started();
    }

    @Override
    public boolean ProtocolStartedGet() {
        return _udp.Started();
    }

    @Override
    public boolean ProtocolStart() {
        return _udp.Start();
    }

    @Override
    public boolean ProtocolStop(boolean urgentStop) {
        _udp.Stop();
        return true;
    }

    @Override
    public String TAG() {
        return  "UDPDS";
    }

    /**
     * Passes each datagram's payload as one array; the sender's address and port are not
     * forwarded.
     */
    UdpListener.IUdpDataReceivedListener _rxList = new UdpListener.IUdpDataReceivedListener() {
        @Override
        public void OnUdpDataReceived(Object sender, UdpListener.UdpRxData udpRxData) {
            // Notify received data to protocol handler
            NewByteReceivedHandlerRaise(udpRxData.Data());
        }
    };

}
