/*
 * Runs a BLE GATT server and, for every connected device, keeps one BleComTax5Client that relays
 * that device's traffic to a TCP port on the local host. The constructor's flag picks one of two
 * service UUID sets and a log tag, limits connections with the paired-device filter, then starts
 * the server. Server events reach _list: a connect creates a client for a new address, received
 * bytes go to the client with the same address, and a disconnect removes and disposes that client.
 * Bytes a client wants to send come back through _listBrdg to _srv.SendData. _clients is locked on
 * every access because the server callbacks and Dispose can run on different threads.
 */
package com.gardaria.protocols.Bluetooth;

import android.content.Context;

import com.gardaria.protocols.DataSource.BridgeDataSource;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.SendDataResult;

import java.util.ArrayList;
import java.util.List;

class BleComTax5Bridge implements IDisposable
{
    BleServer              _srv;
    List<BleComTax5Client> _clients = new ArrayList<>();
    /**
     * TCP port on the local host that every relay client created here connects to.
     */
    private int _port;
    /**
     * The sender must be the BluetoothDeviceClient that the relay client passes in. A true from
     * SendData maps to OK and false to MESSAGE_FAILED; any exception, including a failed cast,
     * leaves the result at INTERNAL_EXCEPTION.
     */
    BridgeDataSource.IBridgeDataSourceDataSend _listBrdg = new BridgeDataSource.IBridgeDataSourceDataSend()
    {
        @Override
        public SendDataResult OnDataToSend(Object sender, byte[] data)
        {
            SendDataResult result = SendDataResult.INTERNAL_EXCEPTION;
            BleServerBase.BluetoothDeviceClient cl = (BleServerBase.BluetoothDeviceClient) sender;
            try
            {
                if (_srv.SendData(cl, data))
                {
                    result = SendDataResult.OK;
                }
                else
                {
                    result = SendDataResult.MESSAGE_FAILED;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return result;
        }
    };

    BleServerBase.IBleServerListener      _list            = new BleServerBase.IBleServerListener()
    {
        @Override
        public void OnBleClientRead(BleServerBase.BluetoothDeviceClient client)
        {

        }

        @Override
        public void OnBleClientDataRx(BleServerBase.BluetoothDeviceClient client, byte[] data)
        {
            synchronized (_clients)
            {
                for (BleComTax5Client clnt : _clients)
                {
                    // Clients are matched by device address; only the first match receives the
                    // data, and data from an address with no client is dropped.
                    if (clnt.Device.Device.getAddress().equals(client.Device.getAddress()))
                    {
                        clnt.DataRx(data);
                        break;
                    }
                }
            }
        }

        @Override
        public void OnBleClientConnectionStatusChanged(BleServerBase.BluetoothDeviceClient client, boolean isConnected)
        {
            if (isConnected)
            {
                synchronized (_clients)
                {
                    for (BleComTax5Client clnt : _clients)
                    {
                        if (clnt.Device.Device.getAddress().equals(client.Device.getAddress()))
                        {
                            // A repeated connect event for an address that already has a client is
                            // ignored, so each device keeps one relay and one TCP connection.
                            return;
                        }
                    }

                    BleComTax5Client ct5 = new BleComTax5Client(null, _port, client, _listBrdg);
                    _clients.add(ct5);
                }
            }
            else
            {
                synchronized (_clients)
                {
                    for (BleComTax5Client clnt : _clients)
                    {
                        if (clnt.Device.Device.getAddress().equals(client.Device.getAddress()))
                        {
                            // The loop breaks right after the removal; going on iterating a list
                            // that was changed inside a for-each would throw
                            // ConcurrentModificationException.
                            _clients.remove(clnt);
                            clnt.Dispose();
                            break;
                        }
                    }
                }
            }
        }
    };

    public BleComTax5Bridge(Context c, int portNumber, boolean taxBridge)
    {
        super();
        _port = portNumber;
        if (taxBridge)
        {
            _srv = new BleServer(c, BleServer.GATT_TAXBRIDGE_SERVICE, BleServer.GATT_TAXBRIDGE_READ_CHARACTERISTIC, BleServer.GATT_TAXBRIDGE_WRITE_CHARACTERISTIC, true, true);
            _srv.SetTag("BLECT5TB");
        }
        else
        {
            _srv = new BleServer(c, BleServer.GATT_INTERNALTAX_SERVICE, BleServer.GATT_INTERNALTAX_READ_CHARACTERISTIC, BleServer.GATT_INTERNALTAX_WRITE_CHARACTERISTIC, true, true);
            _srv.SetTag("BLECT5AT");
        }
        // The filter and the listener are set before Start so that every connection the server
        // accepts is already filtered and reported to _list.
        _srv.ClientConnectionFilterSet(BleServerBase.PairedDeviceFilterGet());
        _srv.BleServerListenerAdd(_list);
        _srv.Start();
    }

    @Override
    public void Dispose()
    {
        // The server stops first so that no new connection or data event arrives while the clients
        // are being disposed.
        _srv.Stop();
        synchronized (_clients)
        {
            for (BleComTax5Client cl : _clients)
            {
                cl.Dispose();
            }
            _clients.clear();
        }
    }
}
