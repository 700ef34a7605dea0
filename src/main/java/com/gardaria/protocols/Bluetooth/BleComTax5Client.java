package com.gardaria.protocols.Bluetooth;

import android.util.Log;

import com.gardaria.protocols.ComTax5.ComTax5Body_Ack;
import com.gardaria.protocols.ComTax5.ComTax5Manager;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.ComTax5MessageBase;
import com.gardaria.protocols.DataSource.BridgeDataSource;
import com.gardaria.protocols.DataSource.SocketDataSource;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.SendDataResult;

import java.net.Socket;

class BleComTax5Client implements IDisposable, BridgeDataSource.IBridgeDataSourceDataSend
{
    BridgeDataSource.IBridgeDataSourceDataSend _cbk;
    BleServerBase.BluetoothDeviceClient        Device;

    private SocketDataSource<Socket> _dsTcp;
    private ComTax5Manager           _mngTcp;
    private BridgeDataSource         _dsBle;
    private ComTax5Manager           _mngBle;

    public BleComTax5Client(ILoggerHandler logger, int port, BleServerBase.BluetoothDeviceClient device, BridgeDataSource.IBridgeDataSourceDataSend cbkCb)
    {
        super();
        Device = device;
        _cbk = cbkCb;

        _dsBle = new BridgeDataSource(new BridgeDataSource.IBridgeDataSourceDataSend()
        {
            @Override
            public SendDataResult OnDataToSend(Object sender, byte[] data)
            {
                // The sender is replaced by Device so that the bridge callback can cast it and
                // find the BLE device to notify.
                return _cbk.OnDataToSend(Device, data);
            }
        });

        _mngBle = new ComTax5Manager(logger, _dsBle);
        // Automatic acks are off on both managers, so this relay never answers a message itself;
        // acks from the far side arrive in OnCt5AckReceived and are forwarded.
        _mngBle.AutoAckSet(false);
        _mngBle.MessageReceivedListenerAdd(new ComTax5Manager.IComTax5MessageListener()
        {
            @Override
            public void OnCt5MessageReceived(Object sender, ComTax5MessageBase message, boolean broadcast)
            {
                // _mngTcp is assigned further down this constructor. BLE bytes only reach _dsBle
                // through DataRx, which the bridge can call only after construction has finished.
                _mngTcp.SendMessage(message);
            }

            @Override
            public void OnCt5MessageSent(Object sender, ComTax5MessageBase message, SendDataResult err)
            {

            }

            @Override
            public void OnCt5AckReceived(Object sender, ComTax5Message<ComTax5Body_Ack> ack)
            {
                _mngTcp.SendMessage(ack);
            }
        });

        _dsTcp = new SocketDataSource<>(new SocketDataSource.ISocketCreator<Socket>()
        {
            @Override
            public Socket CreateSocket()
            {
                // Each call returns a new, unconnected Socket for SocketDataSource to connect to
                // the local port.
                return new Socket();
            }
        }, "127.0.0.1", port);

        _dsTcp.ConnectionStatusChangedListenerAdd(new IProtocolConnectionStatusHandler()
        {
            @Override
            public void OnConnectionStatusChanged(Object sender, boolean connectionStatus)
            {
                Log.d(_dsTcp.TAG(), "Socket connected: " + connectionStatus);
            }
        });

        _mngTcp = new ComTax5Manager(null, _dsTcp);
        _mngTcp.AutoAckSet(false);
        _mngTcp.MessageReceivedListenerAdd(new ComTax5Manager.IComTax5MessageListener()
        {
            @Override
            public void OnCt5MessageReceived(Object sender, ComTax5MessageBase message, boolean broadcast)
            {
                _mngBle.SendMessage(message);
            }

            @Override
            public void OnCt5MessageSent(Object sender, ComTax5MessageBase message, SendDataResult err)
            {

            }

            @Override
            public void OnCt5AckReceived(Object sender, ComTax5Message<ComTax5Body_Ack> ack)
            {
                _mngBle.SendMessage(ack);
            }
        });
        // The connection starts only after both managers and their listeners exist, so a message
        // arriving over TCP always finds _mngBle ready.
        _mngTcp.DataSourceGet().ProtocolStart();
    }

    @Override
    public SendDataResult OnDataToSend(Object sender, byte[] data)
    {
        return null;
    }

    public void DataRx(byte[] data)
    {
        // The bytes of one GATT write are passed on as they arrive; _mngBle assembles and parses
        // messages from them.
        _dsBle.DataRx(data);
    }

    @Override
    public void Dispose()
    {
        _dsTcp.ProtocolStop(true);
        _mngTcp.Dispose();

        _mngBle.Dispose();
    }
}
