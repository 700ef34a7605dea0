/*
 * Manages one GATT client connection for a single Bluetooth device and passes its events to
 * registered listeners. Init stores the context and device. Open then creates the GATT link with
 * the callback a subclass supplies, calls connect and blocks on _mreConnect until the subclass
 * signals it after service discovery, or until the timeout passes, in which case it closes.
 * ConnectionStateChangedHandler, which subclass callbacks forward to, starts service discovery on
 * connect, resets the packet size on disconnect and notifies listeners only when the connected
 * flag flips. Close tears down the GATT object and reports a disconnect if the link was marked
 * connected.
 */
package com.gardaria.protocols.Bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolError;
import com.gardaria.protocols.IProtocolErrorHandler;
import com.gardaria.protocols.ProtocolErrorEventArgs;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.PlatformApiHelper;

@SuppressLint("MissingPermission")
public abstract class BleClientBase  implements IProtocolError
{

	/**
	 * Default packet payload, used whenever no larger MTU has been negotiated.
	 */
	public static final int	BLE_MTU_SIZE_SMALL_20   = 20;
	public static final int	BLE_MTU_SIZE_BIG_512    = 512;
	
	// timeout in mS
	private int _connTout = 10*1000;

	// connection status events
	public interface IBleClientListener extends IProtocolConnectionStatusHandler
	{
		// OnConnectionStatusChanged inherited from IProtocolConnectionStatusHandler
		void OnDataReceived( Object sender, byte[] data );
		void OnGattServicesDiscovered(Object sender, BluetoothDevice device, List<BluetoothGattService> services);
	}
	/**
	 * Listeners receive connection, data and service-discovery events in registration order; a
	 * listener added twice is called twice, and remove drops only its first occurrence.
	 */
	protected List<IBleClientListener> _list = new ArrayList<>();

	public  void BleClientListenerAdd   (IBleClientListener listener  ) { _list.add(listener   ); }
	public  void BleClientListenerRemove(IBleClientListener listener  ) { _list.remove(listener); }

	// general error event
	IProtocolErrorHandler _errHnd = null;
	private List<IProtocolErrorHandler> _evList = new ArrayList<>();
	@Override public void ErrorHandlerAdd(IProtocolErrorHandler listener)
	{
		_evList.add(listener);
	}
	@Override public void ErrorHandlerRemove(IProtocolErrorHandler listener)
	{
		_evList.remove(listener);
	}
	/**
	 * Each handler runs in its own try/catch, so an exception in one is printed and the remaining
	 * handlers still run.
	 */
	public  void ErrorHandlerFire   (Object sender, ProtocolErrorEventArgs e)
	{
		for (IProtocolErrorHandler item : _evList)
		{
			try
			{
				item.OnError(sender, e);
			} catch (Exception _e)
			{
				// exceptions on event handling
				_e.printStackTrace();
			}
		}
	}


	// log tag
	private String  _tag      = "BLECLI";
	public  String TAG()
	{
		return _tag;
	}
	public  void TAGSet( String tag)
	{
		_tag = tag;
	}

	// constructor
	public BleClientBase()
	{
	}

	protected UUID _uuidService;
	protected boolean _autoconnect = false;
	public  UUID UUIDServiceGet() { return _uuidService; }
	public void AutoConnectSet(boolean autoconnect)
	{
		_autoconnect = autoconnect;
	}

	// connection status
	protected boolean	_connected  = false;
	/**
	 * Reports false once Close has cleared _gatt, even before _connected has been reset.
	 */
	public boolean IsConnected()
	{
		if (_gatt == null) return false;
		return _connected;
	}


	protected Context			 _ctx;
	protected BluetoothDevice	 _device;
	protected BluetoothGatt		 _gatt;

	/**
	 * The tag is set after delegating, so calling Init(ctx, device) alone keeps whatever tag was
	 * set before.
	 */
	public	void Init(Context ctx, BluetoothDevice device, String tag)
	{
		Init( ctx, device);
		_tag = tag;
	}

	public	void Init( Context ctx, BluetoothDevice device)
	{
		_ctx     = ctx;
		_device  = device;
	}

	/**
	 * _mtuSize is the payload size used for writes and starts at 20; _mtuSizeDes is the size to
	 * request once connected. Only subclass MTU callbacks raise _mtuSize, and both Close and a
	 * disconnect drop it back to 20.
	 */
	protected int _mtuSize    =  BLE_MTU_SIZE_SMALL_20;
	protected int _mtuSizeDes =  BLE_MTU_SIZE_SMALL_20;
	/**
	 * Only records the desired size for a subclass to request after connecting; changing it on an
	 * open link does not renegotiate.
	 */
	public	void   MtuSizeSet   ( int mtuSize ) { _mtuSizeDes = mtuSize; }

	// BluetoothGattCallback callback
	public abstract BluetoothGattCallback GattCallbackGet();

	/**
	 * Released by the subclass once the needed service and characteristics are found; Open resets
	 * it before connecting and then waits on it.
	 */
	protected ManualResetEvent _mreConnect = new ManualResetEvent(false);

	// connect
	public boolean Open()
	{
		// Already connected, so the existing link is left untouched.
		if (_connected)
		{
			return true;
		}
		if (_device == null)
		{
			Log.e(TAG(), "Open Fail: BLE device is null!");
			return false;
		}

		// all is ready now, open connection
		// open gatt connection
		try 
		{
			// An existing GATT object is reused; only a null _gatt gets a fresh connection built
			// with a new callback from GattCallbackGet.
			if (_gatt == null)
			{
				_gatt = PlatformApiHelper.openGattConnection(
						_device,
						_ctx,
						_autoconnect,
						GattCallbackGet());
			}
		} catch (Exception e) {
			// exceptions on gatt connection
			e.printStackTrace();
			ErrorHandlerFire(this, new ProtocolErrorEventArgs(e, "failed device.connectGatt()"));
			try
			{
				Log.e(TAG(), String.format("Could not connect to bluetooth device '%1$s' (%2$s)", (_device.getName() == null) ? "null" : _device.getName(), _device.getAddress()));
			} catch (Exception __e)
			{
			}
			return false; 
		}

		if(_gatt == null)
		{
			return false; 
		}
		boolean _connectResult = false;
		// Reset before connect() so that a signal left over from an earlier attempt cannot satisfy
		// this wait.
		_mreConnect.reset();
		try 
		{
			// connect to gatt
			_connectResult = _gatt.connect();

		} catch (Exception e) {
			// exceptions on gatt connection
			e.printStackTrace();
			ErrorHandlerFire(this, new ProtocolErrorEventArgs(e, "failed _gatt.connect()"));
			_connectResult = false;
		}

		if(_connectResult == true )
		{

			// Waits up to _connTout ms, 10 s by default. On timeout Close drops the half-open
			// link, so the next Open starts from a new GATT object.
			if(_mreConnect.waitOne(_connTout))
			{
				return true;
			} else Close();
		}
		return false;
	}

	// disconnected
	public void Close()
	{
		try
		{
			// Resetting the size first means a reconnect uses 20-byte packets until a new MTU is
			// negotiated.
			_mtuSize = BLE_MTU_SIZE_SMALL_20;

			if(_gatt != null)
			{
				_gatt.disconnect();
				_gatt.close();
				// Clearing _gatt makes IsConnected return false and lets the next Open create a
				// fresh connection.
				_gatt = null;
			}

		}
		// exceptions on gatt disconnection
		catch (Exception e) {

			e.printStackTrace();
			ErrorHandlerFire(this, new ProtocolErrorEventArgs(e, "exception closing gatt"));

			try
			{
				Log.e(TAG(), (_device == null) ? "Could not close connection" : String.format("Could not close bluetooth device '%1$s' (%2$s)", (_device.getName() == null) ? "null" : _device.getName(), _device.getAddress()), e);
			} catch (Exception __e)
			{
			}

		}
		// Listeners hear a disconnect only if the link was marked connected, so closing an idle
		// client sends no event.
		if (_connected)
		{
			_connected = false;
			BleClientSendConnectionStatusChanged( this, _connected );
		}
	}

	// sets BLE connection timeout
	public void BleConnectionTimeoutSet( int timeout)
	{
		// The value passes through Utilities.Limit with bounds of 1000 and 60000 ms before it is
		// stored.
		_connTout = Utilities.Limit( timeout, 1000, 60000);
	}

	// connection state changes handler
	public boolean isConnected(int $ConnectionState)
	{
		if ($ConnectionState == BluetoothProfile.STATE_CONNECTED)
		{
			return true;
		}
		return false;
	}


	/**
	 * Connecting triggers discoverServices on the stored _gatt, not on the gatt argument; the
	 * subclass discovery callback then completes Open.
	 */
	public void ConnectionStateChangedHandler(BluetoothGatt gatt, int status, int newState)
	{
		Log.i(TAG(), "BLE connection state: " + newState);
		if (newState == BluetoothProfile.STATE_CONNECTED)
		{
			_gatt.discoverServices();
		}
		else
		if (newState ==  BluetoothProfile.STATE_DISCONNECTED)
		{
			_mtuSize = BLE_MTU_SIZE_SMALL_20;
		}

		// Listeners fire only on a real change. For example, a DISCONNECTED report arriving after
		// Close has already cleared _connected produces no second event.
		boolean _status = (isConnected(newState));
		if(_connected != _status)
		{
			_connected = (isConnected(newState));
			BleClientSendConnectionStatusChanged( this, _connected );
		}
	}

	public void BleClientSendGattServicesDiscovered(Object sender, BluetoothDevice device, List<BluetoothGattService> services)
	{
		if (_list == null)
		{
			return;
		}
		for (IBleClientListener item : _list)
		{
			try
			{
				item.OnGattServicesDiscovered(sender, device, services);
			} catch (Exception e)
			{
				// exceptions on event handling
				Log.e(TAG(), "BleClientSendConnectionStatusChanged: exception on handling", e );
			}
		}
	}

	public void BleClientSendConnectionStatusChanged(Object sender, boolean connected)
	{
		if (_list == null)
		{
			return;
		}
		for (IBleClientListener item : _list)
		{
			try
			{
				item.OnConnectionStatusChanged(sender, connected);
			} catch (Exception e)
			{
				// exceptions on event handling
				Log.e(TAG(), "BleClientSendConnectionStatusChanged: exception on handling", e );
			}
		}
	}


	public void BleClientSendDataReceived(Object sender, byte[] data)
	{
		if (_list == null)
		{
			return;
		}
		for (IBleClientListener item : _list)
		{
			try
			{
				item.OnDataReceived(sender, data);
			} catch (Exception e)
			{
				// exceptions on event handling
				Log.e(TAG(), "BleClientSendDataReceived: exception on handling", e );
			}
		}
	}

	// search gatt service by uuid
	public BluetoothGattService GattServiceSearch(List<BluetoothGattService> services, UUID uuidService)
	{
		// Returns the first service whose UUID equals uuidService; a null list, or a null
		// uuidService, gives null.
		if(services == null)
		{
			// no services found
			return null;
		}
		for (BluetoothGattService item : services)
		{
			if(item.getUuid().equals(uuidService))
			{
				// service found
				return item;
			}
		}
		return null;
	}
}
