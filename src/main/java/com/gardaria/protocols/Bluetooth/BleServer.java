/*
 * Acts as a GATT server with one notify characteristic for sending and one write-without-response
 * characteristic for receiving, under a chosen service UUID. InitServer builds that service on the
 * server created by the base class. Writes to the write characteristic are logged and raised to
 * listeners through BleClientDataRxRise. Before that, each write is checked for an MTU
 * announcement until a valid one has been accepted from that client. SendData pushes data to one
 * client as notifications on the shared read characteristic, split into pieces no larger than the
 * client's MTU. Connection changes are passed on to the base class handler.
 */
package com.gardaria.protocols.Bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@SuppressLint("MissingPermission")
public class BleServer extends BleServerBase
{
    public static final UUID GATT_TAXBRIDGE_SERVICE = UUID.fromString("0003CDC0-0000-1000-8000-00805F9B0131");
    public static final UUID GATT_TAXBRIDGE_WRITE_CHARACTERISTIC = UUID.fromString("0003CDC1-0000-1000-8000-00805F9B0131");
    public static final UUID GATT_TAXBRIDGE_READ_CHARACTERISTIC = UUID.fromString("0003CDC2-0000-1000-8000-00805F9B0131");

    public static final UUID GATT_INTERNALTAX_SERVICE = UUID.fromString("0003CDB0-0000-1000-8000-00805F9B0131");
    public static final UUID GATT_INTERNALTAX_WRITE_CHARACTERISTIC = UUID.fromString("0003CDB1-0000-1000-8000-00805F9B0131");
    public static final UUID GATT_INTERNALTAX_READ_CHARACTERISTIC = UUID.fromString("0003CDB2-0000-1000-8000-00805F9B0131");

    public static final UUID GATT_CUSTOM_SERVICE = UUID.fromString("0003CDA0-0000-1000-8000-00805F9B0131");
    public static final UUID GATT_CUSTOM_WRITE_CHARACTERISTIC = UUID.fromString("0003CDA1-0000-1000-8000-00805F9B0131");
    public static final UUID GATT_CUSTOM_READ_CHARACTERISTIC = UUID.fromString("0003CDA2-0000-1000-8000-00805F9B0131");

    /**
     * Serialises SendData calls, because every send sets the value of the one shared _read
     * characteristic and then notifies; two senders interleaving could notify with each other's
     * data.
     */
    private Object _lckSend = new Object();

    UUID                        _uuidRead;
    UUID                        _uuidWrite;
    BluetoothGattCharacteristic _read = null;

    private BluetoothGattServerCallback _gattServerCallback = new BluetoothGattServerCallback()
    {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, final int status, int newState)
        {
            super.onConnectionStateChange(device, status, newState);
            onConnectionStateChangeHandler(device, status, newState);
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value)
        {
            super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
            // Only writes to the configured write characteristic are treated as data; any other
            // write is logged and answered with a failure.
            if (_uuidWrite.equals(characteristic.getUuid()))
            {
                // The response, status 0 with the received value echoed, is sent before the data
                // is processed.
                if (responseNeeded)
                {
                    _mgattServer.sendResponse(device, requestId, 0, 0, value);
                }

                BluetoothDeviceClient cl = ClientGet(device);
                Log.v(TAG, String.format("[%s] Rx: [%03d] %s", cl.toString(), value.length, SerializeData.ToHexString(value)));

                // A 14-byte write counts as an MTU announcement when bytes 4 to 9 are the ASCII
                // text MTUSET and the CRC16 over bytes 0 to 11 equals the short at offset 12. The
                // MTU is then read from the short at offset 10, MessageRx1 is set and the write is
                // not forwarded. Writes that fail any of these checks go to the listeners as
                // normal data, and the check repeats on later writes until one passes.
                if (!cl.MessageRx1)
                {
                    if (value.length == 14)
                    {
                        String receivedMTUSET = new String(value, 4, 6, StandardCharsets.US_ASCII);
                        if (receivedMTUSET.equals("MTUSET"))
                        {
                            //The first message may announce the client's MTU, protected by a CRC16.
                            int calculatedCRC16 = Utilities.EvaluateCrc16(value, 0, 12);
                            int receivedCRC16 = SerializeData.ShortDeSer(value, 12);
                            if (calculatedCRC16 == receivedCRC16)
                            {
                                cl.MTU = SerializeData.ShortDeSer(value, 10);
                                Log.i(TAG, cl.toString() + " MTU set W: " + cl.MTU);
                                cl.MessageRx1 = true;
                                return;
                            }
                        }
                    }
                }
                BleClientDataRxRise(cl, value);
            }
            else
            {
                Log.w(TAG, "[" + device.getAddress() + "] Unknown descriptor write request");
                if (responseNeeded)
                {
                    _mgattServer.sendResponse(device, requestId, 257, 0, null); //failure
                }
            }
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value)
        {
            super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);
            // Descriptor writes, such as a client enabling notifications, are only acknowledged by
            // echoing the value; nothing here stores them.
            if (responseNeeded)
            {
                _mgattServer.sendResponse(device, requestId, 0, 0, value);
            }
        }

        @Override
        public void onMtuChanged(BluetoothDevice device, int mtu)
        {
            Log.i(TAG, "Mtu Changed: " + ClientGet(device).toString() + " " + mtu);
            super.onMtuChanged(device, mtu);
            //react to the MTU change
            BluetoothDeviceClient cl = ClientGet(device);
            if (cl != null)
            {
                // The ATT notification header uses 3 bytes of the negotiated MTU, so the payload
                // limit is smaller by 3; for example, mtu 185 gives pieces of up to 182 bytes.
                cl.MTU = mtu - 3;
            }
        }
    };

    public BleServer(Context c, UUID uuidService, UUID uuidRead, UUID uuidWrite, boolean notification, boolean fastNot)
    {
        super();
        Init(c, uuidService, notification, fastNot);
        _uuidRead = uuidRead;
        _uuidWrite = uuidWrite;
    }

    public static BleServer BleServerCreateCustomServer(Context c)
    {
        // Uses the custom UUID set, with both boolean options on as the bridge uses them.
        return new BleServer(c, GATT_CUSTOM_SERVICE, GATT_CUSTOM_READ_CHARACTERISTIC, GATT_CUSTOM_WRITE_CHARACTERISTIC, true, true);
    }

    @Override
    public BluetoothGattServerCallback GattCallbackGet()
    {
        return _gattServerCallback;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void InitServer()
    {
        // The read characteristic can only notify and has no read permission. The descriptor added
        // to it lets a client turn on notifications, and both characteristics must be added before
        // the service is registered with the server.
        _serv = new BluetoothGattService(_uuidService, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(_uuidWrite, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        _read = new BluetoothGattCharacteristic(_uuidRead, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        BluetoothGattDescriptor mDescriptor = new BluetoothGattDescriptor(GATT_NOTIFICATION_DESCRIPTOR, BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        _read.addDescriptor(mDescriptor);
        _serv.addCharacteristic(_read);
        _serv.addCharacteristic(write);
        _mgattServer.addService(_serv);
    }

    public boolean SendData(BluetoothDeviceClient cl, byte[] data)
    {
        // A client whose MTU was never set, or is zero or less, gets the base class default
        // _mtuDefault.
        int maxMessSize = cl.MTU;
        if (maxMessSize <= 0)
        {
            maxMessSize = _mtuDefault;
        }
        boolean ret = true;
        synchronized (_lckSend)
        {

            try
            {
                int offset = 0;
                if (data.length <= maxMessSize)
                {
                    // Data that fits in one MTU goes out as one notification, followed by a short
                    // pause.
                    _read.setValue(data);
                    ret = _mgattServer.notifyCharacteristicChanged(cl.Device, _read, false);
                    Log.d(TAG, String.format("[%s] Tx: [%03d] %s", cl.toString(), data.length, SerializeData.ToHexString(data)));
                    Thread.sleep(5);
                }
                else
                {
                    // Larger data is cut into consecutive pieces of at most maxMessSize bytes; for
                    // example, 50 bytes with an MTU of 20 go out as 20, 20 and 10. A 5 ms pause
                    // after each notification spaces the pieces out, and an interrupt during a
                    // pause only skips that pause.
                    while (offset < data.length)
                    {
                        int cpLen = Math.min(maxMessSize, data.length - offset);
                        byte[] toSend;
                        toSend = new byte[cpLen];
                        Utilities.ArrayCopy(data, offset, toSend, 0, cpLen);
                        _read.setValue(toSend);
                        // The non-short-circuit & sends every remaining piece even after one
                        // notification fails, while the method still returns false if any piece
                        // failed.
                        ret = ret & _mgattServer.notifyCharacteristicChanged(cl.Device, _read, false);
                        Log.d(TAG, String.format("[%s] Tx: [%03d] %s", cl.toString(), cpLen, SerializeData.ToHexString(toSend)));
                        offset += cpLen;
                        try
                        {
                            Thread.sleep(5);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception, including one raised by the pause after a single notification,
                // makes the whole send report false.
                Log.e(TAG, "Could not write data to the bluetooth device: " + cl.toString(), e);
                ret = false;
            }
        }
        return ret;
    }


}
