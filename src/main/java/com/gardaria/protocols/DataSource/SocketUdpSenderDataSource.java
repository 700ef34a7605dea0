/*
 * Sends each array through a UdpSender aimed at a destination given at construction or through
 * DestinationSet. It has no receive path and no lifecycle: started, start, stop and open all
 * return true whatever the sender's state.
 */
package com.gardaria.protocols.DataSource;

import com.gardaria.protocols.Net.UdpSender;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;

import java.net.InetAddress;

public class SocketUdpSenderDataSource extends DataSourceBase {
    UdpSender _udp;

    public SocketUdpSenderDataSource( InetAddress destAddr, int destPort) {
        _udp = new UdpSender(destAddr, destPort);
    }

    public UdpSender Udp()
    {
        return _udp;
    }

    public void DestinationSet(InetAddress ip, int port)
    {
        _udp.EndpointSet(ip, port);
    }

    /**
     * Gives only OK or MESSAGE_FAILED from the sender's boolean result, never
     * PROTOCOL_NOT_RUNNING.
     */
    @Override
    public SendDataResult SendData(byte[] data) {
        // Send message
        boolean res = _udp.SendData(data);
        return res ? SendDataResult.OK : SendDataResult.MESSAGE_FAILED;
    }

    @Override
    public boolean ProtocolStartedGet() {
        return true;
    }

    @Override
    public boolean ProtocolStart() {
        return true;
    }

    @Override
    public boolean ProtocolStop(boolean urgentStop) {
        return true;
    }

    @Override
    public String TAG() {
        return  "UDPDS";
    }

    @Override
    public int EventThreadIDGet() {
        return 0;
    }

    @Override
    public boolean ProtocolComChannelIsOpen() {
        return true;
    }

    @Override
    public ProtocolChannelType ProtocolChannelGet() {
        return ProtocolChannelType.Udp;
    }

}
