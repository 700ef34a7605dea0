/*
 * Exchanges data with a GATT service: writes go to one characteristic, and incoming data arrives
 * as notifications on another. During discovery the callback finds the service and characteristics
 * and enables notifications by writing the client configuration descriptor. It then, on a
 * background thread, releases Open and requests the desired MTU. Write splits messages larger than
 * the current packet size into chunks and sends them one at a time, waiting up to 200 ms after
 * each for onCharacteristicWrite to signal _mreTx. Received notifications are passed to the base
 * listeners.
 */
package com.gardaria.protocols.Bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.gardaria.protocols.ProtocolErrorEventArgs;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import unnamed.GattWriteHelper;

@SuppressLint("MissingPermission")
public class BleClientReadWrite extends BleClientBase
{

	/**
	 * Signalled by onCharacteristicWrite for the write characteristic. Write resets it before each
	 * packet and waits on it, so only one packet is in flight at a time.
	 */
	ManualResetEvent _mreTx = new ManualResetEvent(false);
	/**
	 * Selects which write call Write uses: 34 and up, exactly 33, or the older setValue path.
	 * ForceOsVersion overrides it.
	 */
	private int _osVersion = Build.VERSION.SDK_INT;
	public void ForceOsVersion(int osVersion)
	{
		this._osVersion = osVersion;
	}
	private			 UUID	_uuidRead;
	private			 UUID	_uuidWrite;
	private BluetoothGattCharacteristic _writeGattCharacteristic;

    public BleClientReadWrite(Context ctx, BluetoothDevice device, UUID serviceID, UUID readID, UUID writeID)
	{
		super();
		
		super.Init(ctx, device, "BLECLIRW");

		_uuidService = serviceID;
		_uuidRead    = readID;
		_uuidWrite   = writeID;
	}

	public BleClientReadWrite(Context ctx, BluetoothDevice device, UUID serviceID, UUID readID, UUID writeID, int mtuSizeDes)
	{
        this(ctx, device, serviceID, readID, writeID);

        _mtuSizeDes = mtuSizeDes;
	}

	/**
	 * Notification-only client: _uuidWrite stays null, so discovery skips the write characteristic
	 * and Write always returns false.
	 */
	public BleClientReadWrite(Context ctx, BluetoothDevice device, UUID serviceID, UUID notificationID)
	{
		super();
		
		super.Init(ctx, device, "BLECLIRN");

		_uuidService = serviceID;
		_uuidRead    = notificationID;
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
			}

			@Override
			public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) 
			{
				Log.i(TAG(), "onMtuChanged: "+mtu + "," + status);
				super.onMtuChanged(gatt, mtu, status);
				if (status == BluetoothGatt.GATT_SUCCESS)
				{
					// A reported MTU of 20 or 23 is treated as the default and keeps 20-byte
					// packets; any other successful value, e.g. 185, gives packets of that value
					// minus the 3-byte ATT header.
					boolean _mtuDesOn  = ((mtu != BLE_MTU_SIZE_SMALL_20) && (mtu != BLE_MTU_SIZE_SMALL_20 + 3));
					if (_mtuDesOn == false)
					{
						// default mtu - keep the small size
						_mtuSize = BLE_MTU_SIZE_SMALL_20;
					}
					else
					{
						// mtu changed to our or any other size
						_mtuSize = mtu - 3;
					}
				}
			}


			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				super.onCharacteristicWrite(gatt, characteristic, status);

				// notify to send next package
				if( characteristic.getUuid().equals( _writeGattCharacteristic.getUuid()) )
				{
					_mreTx.set();
				}
			}

			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value)
			{
				// Newer platforms deliver the value through this overload; the sender passed on is
				// the anonymous callback, not the client.
				BleClientSendDataReceived( this, value);
			}

			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
			{
				super.onCharacteristicChanged(gatt, characteristic);
				// From TIRAMISU on, only the value overload forwards data, so each notification
				// reaches listeners once.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
					BleClientSendDataReceived(this, characteristic.getValue());
				}
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, final int status)
			{
				super.onServicesDiscovered(gatt, status);

				Log.i(TAG(), "onServicesDiscovered: started");
				List<BluetoothGattService> gattServices = null;
				try
				{
					gattServices = gatt.getServices();
				} catch (Exception e)
				{
					Log.e(TAG(), "onServicesDiscovered: exception getServices()", e );
					Close();
					return;
				}

				BluetoothGattService groupService  = null;
				groupService = GattServiceSearch( gattServices, _uuidService);
				if(groupService == null)
				{
					Log.w(TAG(), "Can't find Service: " + _uuidService.toString() );
					Close();
					return;
				}

				// The write characteristic is required only when a write UUID was given.
				if( _uuidWrite != null)
				{
					_writeGattCharacteristic = groupService.getCharacteristic(_uuidWrite);
					if (_writeGattCharacteristic == null)
					{
						Log.w(TAG(), "Can't find Write Characteristic: " + _uuidWrite.toString());
						Close();
						return;
					}
				}

				BluetoothGattCharacteristic _readGattCharacteristic;
				_readGattCharacteristic = groupService.getCharacteristic(_uuidRead);
				if (_readGattCharacteristic == null)
				{
					Log.w(TAG(), "Can't find Read Characteristic: " + _uuidRead.toString());
					Close();
					return;
				}
				// Enables delivery locally; the peer only sends notifications after the descriptor
				// write below.
				_gatt.setCharacteristicNotification(_readGattCharacteristic, true);
				UUID _guid = BleServerBase.GATT_NOTIFICATION_DESCRIPTOR;
				BluetoothGattDescriptor descriptor = _readGattCharacteristic.getDescriptor(_guid);
				if (descriptor == null)
				{
					Log.w(TAG(), "Can't find Read Notification Descriptor: " + _guid.toString());
					Close();
					return;
				}
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				// A false return closes the link, which leaves Open waiting until its timeout.
				if( _gatt.writeDescriptor(descriptor) == false)
				{
					Log.w(TAG(), "Can't set notification enable");
					Close();
					return;
				}

				// Runs off the callback thread so onServicesDiscovered can return. The 50 ms pause
				// gives it time to do so before Open is released, and the MTU request follows
				// after another 100 ms.
				UtilitiesAndroid.ThreadRun( () -> {
					// return from onServicesDiscovered
					UtilitiesAndroid.ThreadSleep(50);

					// connection is ready
					_mreConnect.set();
					// try to set to a big size mtu
					UtilitiesAndroid.ThreadSleep(100);
					try
					{
						// Local copy, so a Close on another thread that clears _gatt cannot cause
						// a null dereference between the check and requestMtu.
						BluetoothGatt _gattCur = _gatt;
						if (_gattCur != null)
						{
							_gattCur.requestMtu(_mtuSizeDes);
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				});
			}
		};
	}

	/**
	 * Builds a 14-byte frame: a random 4-byte value at 0, ASCII MTUSET at bytes 4 to 9, the MTU as
	 * a short at 10, and a CRC16 of bytes 0 to 11 at 12.
	 */
	private byte[] MTUValGet(int mtu)
	{
		byte[] _msg = new byte[14];

		// magic
		SerializeData.IntSer(new Random().nextInt(), _msg, 0);

		// format
		Utilities.ArrayCopy("MTUSET".getBytes(StandardCharsets.US_ASCII), 0, _msg, 4, 6);

		// mtu size
		SerializeData.ShortSer((short)mtu, _msg, 10);

		// crc
		SerializeData.ShortSer(Utilities.EvaluateCrc16(_msg, 0, 12), _msg, 12);

		return _msg;
	}

	public boolean Write(byte[] _msg)
	{
		// Fails fast when there is no write characteristic or no connection.
		if( (_writeGattCharacteristic == null) || (_connected == false) ) return false;
		boolean ok = false;
		int sts = -1;    
		try 
		{
			int _pos = 0;

			{
				if (_msg.length <= _mtuSize)
				{
					Utilities.ArrayCopy(_msg, 0, _msg, _pos, _msg.length);
					// Reset before the write so that the wait below only sees this packet's
					// callback.
					_mreTx.reset();
					if (_osVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
						sts = GattWriteHelper.writeApi34(_gatt, _writeGattCharacteristic, _msg);
						ok = (sts == BluetoothGatt.GATT_SUCCESS);
					} else if (_osVersion == Build.VERSION_CODES.TIRAMISU) {
						sts = GattWriteHelper.writeApi33(_gatt, _writeGattCharacteristic, _msg);
						ok = (sts == BluetoothGatt.GATT_SUCCESS);
					} else {
						_writeGattCharacteristic.setValue(_msg);
						ok = _gatt.writeCharacteristic(_writeGattCharacteristic);
						// Maps the boolean result onto the status codes the newer helpers return,
						// 0 meaning success.
						sts = ok ? 0 : -1;
					}
					// No write callback within 200 ms marks the send as failed with status -2,
					// even if the write was started.
					if (!_mreTx.waitOne(200)) {
						ok = false;
						sts = -2;
					}
					Log.v(TAG(), "TX : " + SerializeData.ToHexString(_msg) + " " + sts);
					return ok;
				}
				else
				{
					// fragmented message
					final int _mtuCur = _mtuSize;
					byte[] _msgSub = new byte[_mtuCur];
					ok = true;
					while (_pos < _msg.length) {
						int _bsnd = _mtuCur;
						if (_msg.length - _pos < _bsnd) _bsnd = _msg.length - _pos;
						// Only the final short chunk gets a smaller buffer; for example, 50 bytes
						// with a size of 20 go out as 20, 20 and 10.
						if (_bsnd != _mtuCur) _msgSub = new byte[_bsnd];
						System.arraycopy(_msg, _pos, _msgSub, 0, _msgSub.length);

						_mreTx.reset();
						if (_osVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
							sts = GattWriteHelper.writeApi34(_gatt, _writeGattCharacteristic, _msgSub);
						} else if (_osVersion == Build.VERSION_CODES.TIRAMISU) {
							sts = GattWriteHelper.writeApi33(_gatt, _writeGattCharacteristic, _msgSub);
						} else {
							_writeGattCharacteristic.setValue(_msgSub);
							sts = _gatt.writeCharacteristic(_writeGattCharacteristic) ? 0 : -1;
						}
						// A failed chunk does not stop the loop; the remaining chunks are still
						// sent and the result is false.
						ok = ok && (sts == 0);
						if (!_mreTx.waitOne(200)) {
							ok = false;
							// -2 marks a timeout only when the write itself was started; an
							// earlier error code is kept.
							if (sts == 0) sts = -2;
						}
						Log.v(TAG(), "TX : " + SerializeData.ToHexString(_msgSub) + " [" + _pos + "] " + sts);

						_pos += _bsnd;
					}
					return ok;
				}
			}
		} catch (Exception e) {
			// exceptions on access
			ErrorHandlerFire( this, new ProtocolErrorEventArgs( e, "exception on write"));
			// log exception
			try
			{
				// Logging is wrapped separately, so a failure while reading the device name cannot
				// escape Write.
				Log.e(TAG(), String.format("Could not write data to the bluetooth device '%1$s' (%2$s)", (_device.getName() == null) ? "null" : _device.getName(), _device.getAddress()), e);
			} catch (Exception _e)
			{
			}
		}
		return false;
	}


}
