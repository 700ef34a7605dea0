/*
 * Routes the callbacks of a LightBluetoothManager by mode. In mode 0, cancel, finish, ack, JSON
 * payload and JSON command go to the delegate as a BaseState. Any other mode treats the delegate
 * as a TaxameterDeviceHandler for finish and commands, and answers an ack by requesting traits.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public final class DelegatingTask extends LightBluetoothManager {

	public final Object delegate;
	public final int mode;

	/**
	 * The delegate's type must match the mode; a mismatched pair fails with ClassCastException at
	 * the first cast.
	 */
	public DelegatingTask(Object delegate, BluetoothAdapter adapter, int mode) {
		super(adapter);
		this.mode = mode;
		this.delegate = delegate;
	}

	@Override
	public final void cancel() {
		switch (mode) {
			case 0: {
				((BaseState) delegate).onCancel();
				break;
			}
			default: {
				ArrayList arrayList = AppLog.handlers;
			}
		}
	}

	@Override
	public final void finish() {
		switch (mode) {
			case 0: {
				((BaseState) delegate).onFinish();
				break;
			}
			default: {
				ArrayList arrayList = AppLog.handlers;
				((TaxameterDeviceHandler) delegate).handleFinished();
			}
		}
	}

	@Override
	public final void onAck() {
		switch (mode) {
			case 0: {
				((BaseState) delegate).onAck();
				break;
			}
			default:
				// Outside mode 0, an ack starts a traits request on this manager instead of
				// notifying the delegate.
				requestTraits();
				break;
		}
	}

	@Override
	public final void handleJsonPayload(byte[] bytes, JSONObject jSONObject) {
		switch (mode) {
			case 0: {
				((BaseState) delegate).onJsonPayload(bytes, jSONObject);
				break;
			}
			default: {
				String str = jSONObject.toString();
				ArrayList arrayList = AppLog.handlers;
			}
		}
	}

	@Override
	public final void handleJsonCommand(JSONObject jSONObject) {
		switch (mode) {
			case 0: {
				((BaseState) delegate).onJsonCommand(jSONObject);
				break;
			}
			// Any other mode answers a JSON command with a permission-denied dialog naming the
			// device address, using strings from the handler's config context.
			default: {
				((TaxameterDeviceHandler) delegate).showDialog(false, ((AppConfig) ((TaxameterDeviceHandler) delegate).config).context.getString(R.string.common_dialog_permission_denied), ((AppConfig) ((TaxameterDeviceHandler) delegate).config).context.getString(R.string.error_zone_reserved_1310), device.getAddress(), ((AppConfig) ((TaxameterDeviceHandler) delegate).config).context.getString(R.string.btn_ok));
			}
		}
	}
}
