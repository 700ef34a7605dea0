/*
 * Links a serial-port data source with one TCP client at a time. A TcpListener on the given port
 * reports client connections, and the first connected client is paired with the serial source
 * through a BridgeDataSource2. Other clients that connect while one is bridged are not paired.
 * When the bridged client disconnects, the slot is cleared and the next connection gets a new
 * bridge.
 */
package com.gardaria.protocols.RFID;

import android.util.Log;

import com.gardaria.protocols.DataSource.BridgeDataSource2;
import com.gardaria.protocols.DataSource.SerialPortDataSource;
import com.gardaria.protocols.DataSource.SocketSimpleDataSource;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.Net.TcpListener;

import java.io.IOException;
import java.net.Socket;

import unnamed.UnsupportedOperations;

public class TCPSerialBridge implements IDisposable {
    BridgeDataSource2 _bridge;
    TcpListener _list;
    public SerialPortDataSource _sp;
    public SocketSimpleDataSource<Socket> _tcp;

    public TCPSerialBridge(int port, SerialPortDataSource serialPort) {
        try {
            _list = new TcpListener(port);
        } catch (Exception e) {
            e.printStackTrace();
            UnsupportedOperations.rethrow(e);
            throw null;
        }
        _sp = serialPort;

        _list.ClientConnectionStatusChangedListenerAdd(new IProtocolConnectionStatusHandler() {
            @Override
            public void OnConnectionStatusChanged(Object sender, boolean connected) {
                // The null check keeps a second connection from replacing the client that is
                // currently bridged.
                if (_tcp == null && connected) {  //TODO : Multi-Client
                    Log.i("TCPSPB", "Socket Connection Accepted ");

                    _tcp = (SocketSimpleDataSource<Socket>) sender;
                    _tcp.BufferedOutSet(4096,5);

                    _bridge = new BridgeDataSource2(_tcp, _sp);

                    Log.i("TCPSPB", "Bridge Created ");
                } else if (!connected && sender == _tcp) {
                    // Only a disconnect of the bridged client frees the slot; disconnects of other
                    // clients are ignored.
                    _tcp = null;
                }
            }
        });

        _list.StartListen();
        serialPort.ProtocolStart();
    }

    @Override
    public void Dispose() {
        // Only the listener is disposed here; the serial source and the current bridge are left as
        // they are.
        _list.Dispose();
    }
}
