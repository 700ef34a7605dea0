/*
 * Receives UDP datagrams on a fixed port on a background thread. Each datagram is copied into a
 * UdpRxData with its source address and port and passed to every registered listener. Start opens
 * the socket and the thread. Stop clears _enable, closes the socket to end the loop, and waits for
 * the thread. While started, SendData sends through the same socket. The receive buffer is shared
 * by all datagrams, so each listener gets a separate copy.
 */
package com.gardaria.protocols.Net;

import android.util.Log;

import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class UdpListener implements IDisposable
{
    private static final String TAG = "UDPLIST";

    public interface IUdpDataReceivedListener
    {
        public void OnUdpDataReceived(Object sender, UdpRxData e);
    }

    public class UdpRxData
    {
        InetAddress _address;
        byte[] _data;
        int _port;

        public InetAddress Address(){ return _address; }

        public byte[] Data(){ return _data; }

        public int Port(){ return _port; }

        @Override
        public String toString()
        {
            return "RX: [" + _address + ":" + _port + "] " + SerializeData.ToHexString(_data);
        }
    }

    private List<UdpListener.IUdpDataReceivedListener> _evList = new ArrayList<IUdpDataReceivedListener>();

    DatagramSocket _ds;
    Thread receiveThread;
    boolean _enable = false;
    int _port = -1;
    byte[] _rxBuff;

    public UdpListener(int port)
    {
        // The default buffer is 16384 bytes; a longer datagram is truncated by receive to the
        // buffer length.
        _rxBuff = new byte[16384];
        _port = port;
    }

    public UdpListener(int port, int bufferSizeRx)
    {
        _rxBuff = new byte[bufferSizeRx];
        _port = port;
    }

    private void UdpDataReceivedFire(Object sender, UdpRxData e)
    {
        // Each listener call has its own try, so one failing listener neither skips the others nor
        // ends the receive loop.
        for (IUdpDataReceivedListener h : _evList)
            try{
                h.OnUdpDataReceived(sender, e);
            }catch (Exception ex){
                ex.printStackTrace();
            }
    }


    @Override
    public void Dispose()
    {
        Stop();
    }

    public boolean SendData(InetAddress dest, int port, byte[] data)
    {
        try{
            // Sends from the listening socket, so packets leave from the listening port. Before
            // Start or after Stop, _ds is null, and the resulting exception makes this return
            // false.
            _ds.send(new DatagramPacket(data,data.length, dest, port));
            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    public DatagramSocket Socket()
    {
        return _ds;
    }

    public boolean Start()
    {
        // A repeated call while running returns true without opening a second socket.
        if (_enable)
            return _enable;

        _enable = true;

        try {
            _ds = new DatagramSocket(_port);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // If binding failed, _ds is still null (as it is at first and after Stop), so Start
        // reports false and no thread is created.
        if (_ds == null)
            _enable = false;

        if (_enable)
        {
            Log.i(TAG, "Start: "+_ds.getLocalSocketAddress());
            receiveThread = new Thread(() -> receiveLoop());
            receiveThread.start();
        }
        return _enable;
    }

    public boolean Started()
    {
        return _enable;
    }

    public void Stop()
    {
        if (_enable){
            _enable = false;
            // Closing the socket makes the blocked receive throw. With _enable already false, the
            // loop then ends. ThreadKill is given the thread and 10000.
            _ds.close();
            UtilitiesAndroid.ThreadKill(receiveThread,10000);
            _ds = null;
            receiveThread = null;
        }
    }



    public void UdpDataReceivedListenerAdd(IUdpDataReceivedListener h)
    {
        _evList.add(h);
    }

    public void UdpDataReceivedListenerRemove(IUdpDataReceivedListener h)
    {
        _evList.remove(h);
    }


    private void receiveLoop()
    {
        DatagramPacket p;
        while (_enable)
        {
            // A new packet is created on each pass because receive shrinks a packet's length to
            // the last datagram's size.
            p = new DatagramPacket(_rxBuff, _rxBuff.length);
            try {
                _ds.receive(p);
            } catch (IOException e) {
                e.printStackTrace();
                UtilitiesAndroid.ThreadSleep(100);
                continue;
            }
            Log.i(TAG, "Rx: " + p.getSocketAddress() + " " + SerializeData.ToString(p.getData(),0,p.getLength()));

            UdpRxData udpRxData = new UdpRxData();
            // Only p.getLength() bytes are copied, because the buffer is reused. For example, a
            // 12-byte datagram yields a 12-byte array.
            udpRxData._data = new byte[p.getLength()];
            Utilities.ArrayCopy(p.getData(),0,udpRxData._data,0,udpRxData._data.length);
            udpRxData._address = p.getAddress();
            udpRxData._port = p.getPort();

            UdpDataReceivedFire(this, udpRxData);
        }
    }
}
