/*
 * Serves one read-only characteristic whose bytes are set through ValueSet and returned to any
 * central that reads it. The GATT callback answers reads directly from the stored array, including
 * the follow-up reads at higher offsets that a central makes for values longer than one packet.
 * Connection changes are passed to the base class handler. ValueSet and the read handler share
 * _lckValue, so a read never sees a value being swapped halfway through.
 */
package com.gardaria.protocols.Bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.gardaria.protocols.Utils.Utilities;

import java.util.UUID;

public class BleServerReadOnly extends BleServerBase {
    public static final UUID GATT_CUSTOM_READONLY_SERVICE =
            UUID.fromString("d21617fb-794a-4c37-9974-6d96c6bcbbc2");
    public static final UUID GATT_CUSTOM_READONLY_CHARACTERISTIC =
            UUID.fromString("98607b38-6a5f-4d76-b830-2b30b81cc5e2");

    /**
     * Lock shared by ValueSet and the read callback to guard _value.
     */
    Object _lckValue = new Object();
    byte[] _value = null;
    BluetoothGattCharacteristic _read = null;


    private BluetoothGattServerCallback _gattServerCallback = new BluetoothGattServerCallback() {
        @Override
        public void onCharacteristicReadRequest(
                BluetoothDevice device
                , int requestId
                , int offset
                , BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            // Reads of any other characteristic get GATT_FAILURE.
            if (_uuidRead.equals(characteristic.getUuid())) {
                // Listeners are told only on the first chunk of a read. Because this happens
                // before the lock is taken, a listener can call ValueSet and have the new value
                // served for that same read. ClientGet may pass null if the device is not tracked.
                if (offset == 0) {
                    BleClientReadRise(ClientGet(device));
                }
                synchronized (_lckValue) {
                    if (offset > 0) {
                        // An offset equal to the length is valid and returns an empty array. For a
                        // 50-byte value, offset 22 sends the last 28 bytes, offset 50 sends none,
                        // and offset 51 gets GATT_INVALID_OFFSET.
                        if (_value == null || offset > _value.length) {
                            _mgattServer.sendResponse(device, requestId, BluetoothGatt.GATT_INVALID_OFFSET, offset, null);
                        } else {
                            byte[] aData = new byte[_value.length - offset];
                            Utilities.ArrayCopy(_value, offset, aData, 0, aData.length);
                            _mgattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, aData);
                        }
                    } else {
                        // Sends the whole stored array, which is null if ValueSet was never
                        // called.
                        _mgattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, _value);
                    }
                }
                Log.d(TAG, String.format("[%s] Read %d - %d", device.getAddress(), offset, _value==null?-1:_value.length));
            } else {
                _mgattServer.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE, 0, null);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            super.onConnectionStateChange(device, status, newState);
            onConnectionStateChangeHandler(device, status, newState);
        }
    };

    public BleServerReadOnly(Context cntx) {
        // Uses the built-in service and characteristic UUIDs and advertises both the name and the
        // service UUID.
        this(cntx, GATT_CUSTOM_READONLY_SERVICE, GATT_CUSTOM_READONLY_CHARACTERISTIC, true, true);
    }

    UUID _uuidRead;

    public BleServerReadOnly(Context cntx, UUID uuidService, UUID uuidRead, boolean fIncludeName, boolean fIncludeServiceUUids) {
        super();
        Init(cntx, uuidService, fIncludeName, fIncludeServiceUUids);
        _uuidRead = uuidRead;
    }

    @Override
    public BluetoothGattServerCallback GattCallbackGet() {
        return _gattServerCallback;
    }

    @Override
    public void InitServer() {
        _serv = new BluetoothGattService(_uuidService, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        _read = new BluetoothGattCharacteristic(_uuidRead,
                BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        _serv.addCharacteristic(_read);
        _mgattServer.addService(_serv);
    }

    /**
     * Stores the caller's array reference without copying it, so later changes to that array show
     * up in subsequent reads.
     */
    public void ValueSet(byte[] aData) {
        synchronized (_lckValue) {
            _value = aData;
        }
    }
}
