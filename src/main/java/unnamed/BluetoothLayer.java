/*
 * Manages one Bluetooth RFCOMM link for subclasses. connect finds the device by stored name or MAC
 * and hands it to a TaskDispatcher4 run in the background. attachSocket adopts an already
 * connected socket, opens its output stream, marks the link ready and passes the socket to
 * socketHandler. Outgoing data goes through send, which encodes it with layer and writes it under
 * the object lock. stopThreads closes the socket and wakes the worker waiting on threadGuard;
 * release and resetConnection use it to tear the link down, and subclasses react through
 * handleMessage and the on-hooks.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Semaphore;

public abstract class BluetoothLayer extends ConnectionBase implements Releasable
{

	public BluetoothAdapter adapter;
	public BluetoothDevice device;
	public BluetoothSocket socket;
	public OutputStream outputStream;
	public ByteBuffer buffer;

	// Layer
	public GefosLayer layer;
	/**
	 * parser and layer start as the same default GefosLayer, and initGefosLayer replaces both
	 * together.
	 */
	public GefosLayer parser;
	public String name;
	/**
	 * Its running flag and its lock, used as a Semaphore, let stopThreads wake a waiting worker.
	 */
	public final EventDispatcher threadGuard;
	public final SocketConnector socketHandler;
	// Status
	public boolean initialized;

	public BluetoothLayer(String name)
	{
		super();

		this.name = name;

		// Status
		connecting = false;
		ready = false;
		initialized = false;

		// Layer
		layer = parser = new GefosLayer();
		threadGuard = new EventDispatcher(new CallbackDispatcher(5, this));
		socketHandler = new SocketConnector(this);
	}

	public BluetoothLayer(String name, BluetoothAdapter adapter)
	{
		this(name);
		this.adapter = adapter;
	}

	@Override
	public synchronized void release()
	{
		connecting = false;
		ready = false;
		stopThreads();
		onStop();
	}

	/** The socket closed (reading ended): the link is no longer ready. */
	public synchronized void disconnect()
	{
		ready = false;
		onConnectionLost();
	}

	/** Takes a socket that was connected elsewhere (an accepted connection) as this link's. */
	public final void attachSocket(BluetoothSocket socket)
	{
		synchronized (this)
		{
			// The previous socket is closed and the worker woken before the new socket is stored.
			stopThreads();
			this.socket = socket;
		}
		try
		{
			outputStream = socket.getOutputStream();
			connecting = false;
			// ready is set before onConnected and initLayer run, so send calls made from them are
			// not dropped.
			ready = true;
			onConnected();
			initLayer();
			socketHandler.attach(socket);
		} catch (Exception e)
		{
			AppLog.error(name, "attachSocket", e);
		}
		// Reached both after socketHandler.attach returns and after any exception above, so the
		// link is reported lost and released in either case.
		disconnect();
		resetConnection();
	}

	/** One message the parser cut from the received bytes. */
	public final void processMessage(BluetoothMessage message)
	{
		handleMessage(message);
	}

	public final void resetConnection()
	{
		ArrayList entries = AppLog.entries;
		release();
	}

	/* Connect */

	public void connectByMac(final String mac)
	{
		if (!StringUtils.isEmpty(mac))
		{
			connect(mac, "");
		}
	}

	public void connect(final String mac, final String name)
	{
		BluetoothDevice device = null;
		try
		{
			if (StringUtils.isEmpty(name))
			{
				// With an empty name, the device comes straight from the MAC address.
				device = this.adapter.getRemoteDevice(mac);
			} else
			{
				// prefer a paired device with the stored name, fall back to the MAC address
				Set<BluetoothDevice> pairedDevices = this.adapter.getBondedDevices();
				if (pairedDevices != null)
				{
					for (BluetoothDevice mBluetoothDevice : pairedDevices)
					{
						if (name.equals(mBluetoothDevice.getName()))
						{
							device = mBluetoothDevice;
							break;
						}
					}
				}
				if (device == null)
				{
					device = this.adapter.getRemoteDevice(mac);
				}
			}
		} catch (Exception e)
		{
			String text = "Gespeicherter BT Name ist nicht gekoppelt\nBluetoothMac: " + mac + "; BluetoothDeviceName: " + name;
			AppLog.report(this.name, "getBluetoothDeviceByNameOrMac", e, text, true);
			// Any lookup failure, such as getRemoteDevice rejecting an invalid MAC, is reported
			// and leaves device null, so no connect task is started.
			device = null;
		}
		this.device = device;
		if (device == null) return;
		synchronized (this)
		{
			// The old socket is closed before the new connect task starts, and connecting is set
			// under the same lock.
			stopThreads();

			TaskDispatcher4 taskDispatcher = new TaskDispatcher4(6, this, device);
			StringUtils.runInBackground(taskDispatcher, this.name, "connect");
			connecting = true;
		}
	}

	public BluetoothSocket createSocket(BluetoothDevice device) throws IOException, IllegalAccessException, NoSuchMethodException,
			InvocationTargetException
	{
		// RFCOMM socket on channel 1 through the hidden createRfcommSocket method
		return (BluetoothSocket) device.getClass().getMethod("createRfcommSocket", int.class).invoke(device, 1);
	}

	public void stopThreads()
	{
		try
		{
			if (this.socket != null)
			{
				this.socket.close();
			}
		} catch (Exception e)
		{
			AppLog.exception(name, "stopThreads", e);
		}

		this.socket = null;

		// wake up the waiting worker
		EventDispatcher threadGuard = this.threadGuard;
		// The flag is cleared and one permit released only while the worker is marked running, so
		// repeated calls do not add extra permits.
		if (threadGuard.running)
		{
			threadGuard.running = false;
			((Semaphore) threadGuard.lock).release();
		}
	}

	/* Implementations */

	public abstract void handleMessage(BluetoothMessage message);


	public void onConnected()
	{
	}

	public void onDataReady()
	{
	}

	public void onConnectionLost()
	{
	}

	/** A connect did not reach the device: the link is reset. */
	public void onConnectFailed()
	{
		resetConnection();
	}

	public String getDeviceAddress()
	{
		return device.getAddress();
	}

	public final void initGefosLayer()
	{
		// The fresh layer has an empty prefix and suffix and zero offset, length and position.
		GefosLayer gefosLayer = new GefosLayer();
		gefosLayer.prefix = "";
		gefosLayer.offset = 0;
		gefosLayer.length = 0;
		gefosLayer.position = 0;
		gefosLayer.name = "GefosLayer";
		gefosLayer.suffix = "";
		this.layer = gefosLayer;
		this.parser = gefosLayer;
		this.initialized = true;
	}

	public final void send(String tag, byte[] data)
	{
		if (this.ready)
		{
			try
			{
				// When the link is not ready, the data is silently dropped; any encode or write
				// failure is reported with tag and releases the whole link.
				this.writeBytes(this.layer.encode(data));
			} catch (Exception e)
			{
				AppLog.report(name, "write", e, tag, true);
				release();
			}
		}
	}

	/**
	 * synchronized keeps writes from different threads from interleaving on the stream.
	 */
	public synchronized void writeBytes(byte[] bytes) throws IOException, InterruptedException
	{
		outputStream.write(bytes);
	}
}
