/*
 * Connects to a GATT service and exposes one characteristic for polled reads. Its callback
 * forwards state changes to the base handler. After discovery it looks up the service and the read
 * characteristic, closing if either is missing and otherwise releasing the wait in Open. Read then
 * requests the value and returns what the characteristic holds after short fixed delays.
 */
package com.gardaria.protocols.Bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.UUID;

@SuppressLint("MissingPermission")
public class BleClientReadOnly extends BleClientBase
{

	private BluetoothGattCharacteristic _readGattCharacteristic;
	private			 UUID	_uuidRead;

	public BleClientReadOnly(Context ctx, BluetoothDevice device)
	{
		// Defaults to the service and characteristic UUIDs published by BleServerReadOnly.
		this(ctx, device, BleServerReadOnly.GATT_CUSTOM_READONLY_SERVICE, BleServerReadOnly.GATT_CUSTOM_READONLY_CHARACTERISTIC);
	}

	public BleClientReadOnly(Context ctx, BluetoothDevice device, UUID serviceID, UUID readID)
	{
		super();
		
		super.Init(ctx, device, "BLECLIRO");

		_uuidService = serviceID;
		_uuidRead    = readID;
	}

	// override std gatt callback to receive events
	@Override
	public BluetoothGattCallback GattCallbackGet()
	{
		return new BluetoothGattCallback() {

			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, final int status, final int newState)
			{
				super.onConnectionStateChange(gatt, status, newState);
				ConnectionStateChangedHandler( gatt, status, newState);
				Log.i(TAG(), "BLE connection state: " + newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, final int status)
			{
				super.onServicesDiscovered(gatt, status);
				List<BluetoothGattService> gattServices = gatt.getServices();

				BluetoothGattService groupService;
				groupService = GattServiceSearch( gattServices, _uuidService);
				if(groupService == null)
				{
					Log.w(TAG(), "Can't find Service: " + _uuidService.toString() );
					Close();
					return;
				}

				_readGattCharacteristic = groupService.getCharacteristic(_uuidRead);
				if(_readGattCharacteristic == null)
				{
					Log.w(TAG(), "Can't find Read Characteristic: " + _uuidRead.toString());
					Close(); return;
				}

				// Reached only when both lookups succeed; otherwise Close is called and Open keeps
				// waiting until its timeout.
				_mreConnect.set();
			}
		};
	}

	public byte[] Read()
	{
		if (_connected && (_readGattCharacteristic != null))
		{
			try
			{
				// A false return means the request was not started, so null is returned without
				// waiting.
				if( _gatt.readCharacteristic(_readGattCharacteristic) == true)
				{
					// The value is taken from the characteristic after a fixed 100 ms pause rather
					// than from a read callback.
					Thread.sleep(100);
				}
				else
				{
					return null;
				}
				byte[] _msg = _readGattCharacteristic.getValue();
				if(_msg == null)
				{
					// process null reply
					// give it one more shot - slow is reliable
					Thread.sleep(50);
					_msg = _readGattCharacteristic.getValue();
				}
				return _msg;
			} catch (InterruptedException e) {
				// Restores the interrupt flag and falls through to return null.
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	  return null;
	}
}
