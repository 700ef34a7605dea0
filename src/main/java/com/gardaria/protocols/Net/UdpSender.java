/*
 * Sends datagrams to one endpoint, set at construction or later through EndpointSet. The first
 * constructor uses an unbound local port and the second binds a given one. Each port is checked
 * with UtilitiesNet.PortIsValid2 before it is stored. If socket creation fails the error is
 * printed and _ds stays null, so SendData then returns false.
 */
package com.gardaria.protocols.Net;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class UdpSender
{
    DatagramSocket _ds = null;
    InetAddress _ip = null;
    int _port = -1;

    public UdpSender(InetAddress ip, int port)
    {
        UtilitiesNet.PortIsValid2(port);
        _port = port;

        _ip = ip;

        try {
            _ds = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public UdpSender(InetAddress ip, int port, int bindPort)
    {
        UtilitiesNet.PortIsValid2(port);
        _port = port;

        _ip = ip;

        try {
            // Binding to bindPort fixes the local source port of every datagram this sender sends.
            _ds = new DatagramSocket(bindPort);
        } catch (SocketException e) {
            e.printStackTrace();
        }

    }

    public void EndpointSet(InetAddress ip, int port)
    {
        UtilitiesNet.PortIsValid2(port);
        _port = port;

        _ip = ip;
    }

    public boolean SendData(byte[] buff)
    {
        try {
            // Any exception, including one caused by a null socket or address, is caught and
            // reported as false.
            _ds.send(new DatagramPacket(buff,buff.length, _ip, _port));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
