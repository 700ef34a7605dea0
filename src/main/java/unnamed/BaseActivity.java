/*
 * An abstract activity that hands the bound location service a long result when it closes and
 * consumes every long key press; its public finish() goes through a guarded callback, while the
 * paths below call super.finish() directly.
 */
package unnamed;

import android.os.RemoteException;
import android.view.KeyEvent;

public abstract class BaseActivity extends JobStatusActivity {

	public BaseActivity(int layoutId) {
		super(layoutId);
		homeEnabled = false;
	}

	@Override
	public final void finish() {
		StringUtils.runSafely(new CallbackDispatcher(18, this), logTag, "finish");
	}

	/**
	 * Value handed to the bound service when the activity finishes.
	 */
	public abstract long getResult();

	@Override
	public final void checkJobWindow() {
	}

	@Override
	public final void onServiceCallback(int layoutId) {
		// event 9 closes the activity right away
		if (layoutId == 9) {
			super.finish();
		} else {
			super.onServiceCallback(layoutId);
		}
	}

	public final void finishWithResult() throws RemoteException {
		// Without a bound service the result is dropped, yet the activity still closes.
		if (serviceBinder != null) {
			((ILocationService) serviceBinder).submitResult(getResult());
		}
		if (!isFinishing()) {
			super.finish();
		}
	}

	@Override
	public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return true;
	}

}
