/*
 * Connects TaskBase callbacks to a TaximeterTestActivity: the message and update callbacks run the
 * base behavior first and then set the activity's text, and a response is turned into a trip
 * receipt.
 */
package unnamed;

import android.content.Context;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity;

public final class TestActivityHandler extends TaskBase
{
	public final TaximeterTestActivity activity;

	public TestActivityHandler(TaximeterTestActivity activity, Context context, AppConfig taximetroConfig)
	{
		super(context, taximetroConfig);
		this.activity = activity;
	}


	@Override
	public final void showInitialMessage()
	{
		super.showInitialMessage();
		TaximeterTestActivity testActivity = activity;
		testActivity.setStatusText(testActivity.getString(R.string.wait_test_message));
	}


	@Override
	public final void onUpdate()
	{
		super.onUpdate();
		activity.showEmptyMessage();
	}

	@Override
	public final void onResponse(TaximeterMessage message)
	{
		TaximeterEvent taximeterEvent = new TaximeterEvent();
		// A fresh event is filled from the message each time, so no state carries over between
		// responses.
		TaximeterManagerBase.fillEvent(message, taximeterEvent);
		activity.showTripReceipt(taximeterEvent);
	}

	@Override
	public final void onTestStart()
	{
		TaximeterTestActivity.showErrorLine(activity);
	}
}
