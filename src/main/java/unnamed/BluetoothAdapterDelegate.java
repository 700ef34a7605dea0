package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * The link of the TPD taximeter: a connection resumes the session's polling, a stop pauses it, and
 * each received message goes to onDataReceived.
 */
public final class BluetoothAdapterDelegate extends BluetoothLayer {
	public final TaximeterSession delegate;

	public BluetoothAdapterDelegate(TaximeterSession session, BluetoothAdapter bluetoothAdapter) {
		super(session.logTag, bluetoothAdapter);
		this.delegate = session;
	}

	@Override
	public final void initLayer() {
		// The taximeter's frames pass unframed.
		this.initialized = true;
	}

	@Override
	public final void onConnected() {
		this.delegate.resumePolling();
	}

	@Override
	public final void onStop() {
		this.delegate.pausePolling();
	}

	@Override
	public final void handleMessage(BluetoothMessage aRead) {
		this.delegate.onDataReceived(aRead);
	}
}
