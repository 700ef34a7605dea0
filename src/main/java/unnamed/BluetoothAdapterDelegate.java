package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * Forwards to the session: start resumes polling, stop pauses it, and write hands the message to
 * onDataReceived.
 */
public final class BluetoothAdapterDelegate extends BaseBluetoothManager {
	public final TaximeterSession delegate;

	public BluetoothAdapterDelegate(TaximeterSession session, BluetoothAdapter bluetoothAdapter) {
		super(bluetoothAdapter);
		this.delegate = session;
	}

	@Override
	public final void start() {
		this.delegate.resumePolling();
	}

	@Override
	public final void stop() {
		this.delegate.pausePolling();
	}

	@Override
	public final void write(BluetoothMessage aRead) {
		this.delegate.onDataReceived(aRead);
	}
}
