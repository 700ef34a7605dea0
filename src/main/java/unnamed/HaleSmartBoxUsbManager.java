/*
 * Ties a USB taximeter manager to the test activity. Start shows an initializing status, stop
 * clears the message, and a test start shows the error line. Each result is turned into a
 * TaximeterEvent through fillEvent and shown as a trip receipt.
 */
package unnamed;

import android.content.Context;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity;

public final class HaleSmartBoxUsbManager extends UsbTaximeterManager
{
	public final TaximeterTestActivity activity;

	public HaleSmartBoxUsbManager(final TaximeterTestActivity activity, Context context, AppConfig appConfig)
	{
		super("HaleSmartBoxUsbTaximeterManager", context, appConfig, 1);
		this.activity = activity;
	}

	@Override
	public final void onTestStart()
	{
		TaximeterTestActivity.showErrorLine(activity);
	}

	@Override
	public final void onStart()
	{
		// The base start logic runs before the status text appears.
		super.onStart();
		activity.showStatus(activity.getString(R.string.initializing_taximeter));
	}

	@Override
	public final void onStop()
	{
		super.onStop();
		activity.showEmptyMessage();
	}

	@Override
	public final void onResult(TaximeterResult otherTime2ResultBase)
	{
		TaximeterEvent taximeterEvent = new TaximeterEvent();
		this.fillEvent(otherTime2ResultBase, taximeterEvent);
		this.activity.showTripReceipt(taximeterEvent);
	}
}
