/*
 * Protocol callback that feeds a TaximeterTestActivity. Start, stop and finish events go to the
 * activity's static handlers. Trips and shift bookings from the device become TripEvent and
 * ShiftTotals objects and are shown. Errors and a closed link show a message after the base class
 * has handled them, and all date parsing uses the inherited dateFormat.
 */
package unnamed;

import android.content.Context;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity;

import java.text.DateFormat;

public final class TaximeterTestCallback extends ProtocolCallback {
	public final TaximeterTestActivity activity;

	public TaximeterTestCallback(TaximeterTestActivity taximeterTestActivity, Context context, AppConfig appConfig) {
		super(context, appConfig);
		this.activity = taximeterTestActivity;
	}

	@Override
	public final void onStartTest() {
		TaximeterTestActivity.handleTestStarted(this.activity);
	}

	@Override
	public final void onStopTest() {
		TaximeterTestActivity.handleTestStopped(this.activity);
	}

	@Override
	public final void onTripReceived(Builder builder) {
		DateFormat dateFormat = this.dateFormat;
		TripEvent trip = new TripEvent();
		try {
			// Only a time of day arrives, so a fixed date is put in front and ":00" seconds added
			// to fit the inherited dateFormat; for example, "14:05" becomes "11/11/1990 14:05:00".
			// If parsing fails, startTime is not set.
			trip.startTime = dateFormat.parse("11/11/1990 " + ((String) builder.startTime) + ":00");
		} catch (Exception ignored) {
		}
		// The start event is built from whatever startTime holds, whether or not parsing worked.
		trip.startEvent = new EventHolder(trip.startTime);
		TripDetails details = new TripDetails();
		try {
			details.endTime = dateFormat.parse("11/11/1990 " + ((String) builder.endTime) + ":00");
		} catch (Exception ignored) {
		}
		details.total = StringUtils.parseNumber((String) builder.total);
		details.distance = StringUtils.parseNumber((String) builder.distance);
		// The parsed fare is also stored as originalFare, so the two start out equal.
		double fare = StringUtils.parseAmount((String) builder.fare);
		details.fare = fare;
		details.originalFare = fare;
		trip.details = details;
		this.activity.showTripReceipt(trip);
	}

	@Override
	public final void onBookingReceived(MultiRoleHolder multiRoleHolder) {
		ShiftTotals shiftTotals = new ShiftTotals();
		// The totals get a new EventHolder before fill copies in the booking's values and parses
		// its dates.
		shiftTotals.event = new EventHolder();
		ShiftTotals.fill(shiftTotals, multiRoleHolder, this.dateFormat);
		// Bookings pass false to showShiftTotals, while accepted trips below pass true.
		TaximeterTestActivity.showShiftTotals(this.activity, false, shiftTotals);
	}

	@Override
	public final void onError() {
		// The base handler runs first, and then the maintenance text is shown.
		super.onError();
		TaximeterTestActivity taximeterTestActivity = this.activity;
		taximeterTestActivity.showMessage(taximeterTestActivity.getString(R.string.taximeterTest_maintenance));
	}

	@Override
	public final void onTripAccepted(TypedHolder2 typedHolder2) {
		ShiftTotals shiftTotals = new ShiftTotals(typedHolder2, 0L, this.dateFormat);
		TaximeterTestActivity.showShiftTotals(this.activity, true, shiftTotals);
	}

	@Override
	public final void onTripUpdated(MultiRoleHandler multiRoleHandler) {
		// Updated trips use the same receipt display as received trips, built straight from the
		// handler with 0L and the shared dateFormat.
		this.activity.showTripReceipt(new TripEvent(multiRoleHandler, 0L, this.dateFormat));
	}

	@Override
	public final void onTestFinished() {
		TaximeterTestActivity.handleTestFinished(this.activity);
	}

	@Override
	public final void onClosed() {
		super.onClosed();
		this.activity.showEmptyMessage();
	}
}
