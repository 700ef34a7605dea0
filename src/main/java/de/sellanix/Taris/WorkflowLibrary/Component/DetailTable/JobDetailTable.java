/*
 * Fills a table view with job detail rows whose selection and order come from a caller-supplied
 * array of row keys. showDetails checks the job, clears the existing rows and hands everything to
 * addDetailRows, which walks the keys and appends text rows, button rows, separators, step rows or
 * an embedded map through helpers inherited from BaseDetailTable. Click handlers go to the rows
 * they belong to, and a row whose handler is null is often omitted or shown as plain text instead.
 * The map view is kept in a field so later calls reuse it. A bundle set through
 * setSavedInstanceState before a call reaches the map's onCreate and is cleared when that call
 * finishes.
 */
package de.sellanix.Taris.WorkflowLibrary.Component.DetailTable;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.f0_2;

import action.ActionRunnable;

import activity.BaseActivity;

import de.sellanix.Taris.BaseLibrary.Component.GoogleMapView;
import de.sellanix.TarisMobile2.R;

import delegate.MapDelegate;

import handler.ActionHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import map.MapHandle;

import unnamed.JobRecord;
import model.JobDetails;

import route.RouteStop;

import table.BaseDetailTable;
import table.HandlerAction;
import table.MapReadyCallback;

import task.DisplayTask;

import util.Utils;

public class JobDetailTable extends BaseDetailTable {

	public static final int DEFAULT_VALUE = 0;

	/**
	 * Created by the "map" row on first use and kept across calls; removeAllViews only detaches
	 * it, so the next "map" row re-adds the same instance instead of inflating a new one.
	 */
	public GoogleMapView mapView;
	public ArrayList items;
	/**
	 * Read only when the map view is first created; addDetailRows sets it back to null when it
	 * ends, so it must be set again before each call that should restore map state.
	 */
	public Bundle savedInstanceState;
	public MapHandle mapDelegate;

	public JobDetailTable(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public GoogleMapView getMapView() {
		return mapView;
	}

	/**
	 * Returns without touching the current rows when the job is null or invalid, when no inflater
	 * exists or when there are no row keys, so the previously shown details stay. Otherwise every
	 * child is removed first, which keeps repeated calls from stacking rows.
	 */
	public final void showDetails(BaseActivity activity, JobRecord job, ActionHandler addButtonClickHandler, Runnable customerClickHandler, ActionHandler routeButtonClickHandler, Runnable costClickHandler, ActionRunnable addContactClickHandler, ActionRunnable showPhotosHandler, ActionRunnable showCommentClickHandler, ActionHandler routeButtonLongClickHandler, ActionRunnable addDbVoucherClickHandler, String[] rows, boolean showButtons) {
		if(job == null || job.isInvalid() || inflater == null || rows == null)
			return;
		removeAllViews();
		addDetailRows(activity, job, addButtonClickHandler, customerClickHandler, routeButtonClickHandler, costClickHandler, addContactClickHandler, showPhotosHandler, showCommentClickHandler, routeButtonLongClickHandler, addDbVoucherClickHandler, rows, showButtons);
	}

	/**
	 * Appends rows without clearing, in the order of the keys in rows; a key that matches no case
	 * adds nothing, and a key listed twice is handled twice.
	 */
	public final void addDetailRows(BaseActivity activity, JobRecord job, ActionHandler addButtonClickHandler, Runnable customerClickHandler, ActionHandler routeButtonClickHandler, Runnable costClickHandler, Runnable addContactClickHandler, Runnable showPhotosClickHandler, Runnable showCommentClickHandler, ActionHandler routeButtonLongClickHandler, Runnable addDbVoucherClickHandler, String[] rows, boolean showButtons) {
		JobDetails jobPrivate = job.details;
		for(String row : rows)
			switch (row) {
				case "jobtype": {
					addTextRow(this.resources.getString(R.string.JobDetail_JobType), jobPrivate.jobType != null ? jobPrivate.jobType.name : "");
					break;
				}
				case "startarea": {
					if(!jobPrivate.stops.isEmpty())
						addTextRow(this.resources.getString(R.string.JobDetail_Startarea), ((RouteStop) jobPrivate.stops.get(0)).area);
					break;
				}
				case "startareaorzipcodeandcity": {
					if(!jobPrivate.stops.isEmpty())
						addTextRow(this.resources.getString(R.string.JobDetail_Startarea), ((RouteStop) jobPrivate.stops.get(0)).getAreaOrZipCodeAndCity());
					break;
				}
				case "targetarea": {
					// Needs at least two stops, so a single-stop job does not show its only stop
					// as the target as well; the target is always the last stop.
					if(jobPrivate.stops.size() > 1)
						addTextRow(this.resources.getString(R.string.JobDetail_Targetarea), ((RouteStop) jobPrivate.stops.get(jobPrivate.stops.size() - 1)).area);
					break;
				}
				case "targetareaorzipcodeandcity": {
					if(jobPrivate.stops.size() > 1)
						addTextRow(this.resources.getString(R.string.JobDetail_Targetarea), ((RouteStop) jobPrivate.stops.get(jobPrivate.stops.size() - 1)).getAreaOrZipCodeAndCity());
					break;
				}
				case "contact": {
					addButtonRow(this.resources.getString(R.string.JobDetail_Customer), jobPrivate.customerName, jobPrivate.customerId > 0L ? costClickHandler : null);
					break;
				}
				case "caller": {
					addTextRow(this.resources.getString(R.string.JobDetail_Caller), job.caller);
					break;
				}
				case "contact_no_details": {
					addTextRow(this.resources.getString(R.string.JobDetail_Customer), jobPrivate.customerName);
					break;
				}

				case "add_contact": {
					// Offered only when the caller supplied a handler, no customer id is linked
					// (zero) and no customer name is stored.
					if(addContactClickHandler != null && jobPrivate.customerId == 0L && Utils.isEmpty(jobPrivate.customerName))
						addButtonRow(this.resources.getString(R.string.JobDetail_Customer), this.resources.getString(R.string.JobDetail_AddCustomer), addContactClickHandler);
					break;
				}
				case "client": {
					addTextRow(this.resources.getString(R.string.JobDetail_Client), jobPrivate.client);
					break;
				}
				case "phone": {
					String phoneText = job.phone;
					if(Utils.isEmpty(phoneText))
						break;
					// A comma wins if present, otherwise a semicolon is used; e.g. "0301;0302"
					// splits into two numbers, while a string with neither separator stays one
					// element.
					String seperator = ",";
					if(!phoneText.contains(seperator))
						seperator = ";";
					String[] phones = phoneText.split(seperator);
					for(String phone : phones) {
						// With a handler, each non-empty number gets its own call button row
						// preceded by a separator, built inline so the call icon can be set;
						// without a handler every piece, empty or not, goes to addTextRow.
						if(addButtonClickHandler != null) {
							String phoneTitle = this.resources.getString(R.string.JobDetail_Phone);
							HandlerAction phoneCallClickHandler = new HandlerAction(addButtonClickHandler, phone, 2);
							if(!Utils.isEmpty(phone)) {
								addSeparator();
								TableRow buttonRow = (TableRow) this.inflater.inflate(R.layout.tablerow_jobdetail_button, this, false);
								((TextView)buttonRow.findViewById(R.id.TextView_Description)).setText(phoneTitle);
								TextView button = buttonRow.findViewById(R.id.JobDetailButtonRow_Button);
								button.setText(phone);
								setupButton(button, R.drawable.ic_action_call, phoneCallClickHandler);
								addView(buttonRow);
							}
						} else
							addTextRow(this.resources.getString(R.string.JobDetail_Phone), phone);
					}
					break;
				}
				case "source": {
					// Sources 0 and 1 produce no row; any other code without a matching case below
					// gets an empty value.
					if(job.source == 0 || job.source == 1)
						break;
					String name = this.resources.getString(R.string.JobDetail_Source);
					String value = "";
					switch(job.source) {
						case 1:
							value = "TARIS-Dispatch";
							break;
						case 2:
							value = "TARIS-Driver";
							break;
						case 3:
							value = "TARIS-Webbooking";
							break;
						case 5:
							value = "TARIS-Rufident (Autobooking)t";
							break;
						case 6:
							value = "TARIS-Passenger";
							break;
						case 7:
							value = "TARIS-Api";
							break;
						case 8:
							value = "TARIS-JobSharing";
							break;
						case 9:
							value = "TARIS-Web-Api";
							break;
						case 10:
							value = "TARIS-Voice";
							break;
						case 11:
							value = "TARIS-Chatbot";
							break;
						case 13:
							value = "TARIS-Dispatch-Mobile";
							break;
						case 12:
							value = "Einkaufsliste";
							break;
						case 51:
							value = "Taxi-Butler";
							break;
						case 50:
							value = "Devid";
							break;
						case 52:
							value = "Taxi-Collect";
							break;
						case 53:
							value = "Taxi-Deutschland";
							break;
						case 57:
							value = "Taxi-Eu";
							break;
						case 59:
							value = "Taxi-Eu (Deutsche Bahn)";
							break;
						case 55:
							value = "tDiMo Trapeze VDV";
							break;
						case 54:
							value = "AnSaT ESM VDV";
							break;
						case 56:
							value = "Cobra";
							break;
					}
					addTextRow(name, value);
					break;
				}
				case "files": {
					if(showPhotosClickHandler != null)
						addButtonRow(this.resources.getString(R.string.JobDetail_Documents), this.resources.getQuantityString(R.plurals.JobDetail_DocumentCount, jobPrivate.documentCount, jobPrivate.documentCount), showPhotosClickHandler);
					break;
				}
				case "note": {
					View noteRow = addTextRow(this.resources.getString(R.string.JobDetail_Note), jobPrivate.note);
					// The returned row is checked for null before its value text is switched to
					// italics.
					if(noteRow != null)
						((TextView) noteRow.findViewById(R.id.JobDetailTextRow_TextView_Value)).setTypeface(null, Typeface.ITALIC);
					break;
				}
				case "state": {
					if(showButtons)
						addStateRow(customerClickHandler, job.state);
					break;
				}
				case "fare": {
					// Zero or negative fares are left out.
					if(jobPrivate.fare > 0.0)
						addTextRow(this.resources.getString(R.string.JobDetail_Fare), Utils.formatNumber(2, jobPrivate.fare));
					break;
				}
				case "partialfare": {
					if(jobPrivate.partialFare > 0.0)
						addTextRow(this.resources.getString(R.string.JobDetail_PartialFare), Utils.formatNumber(2, jobPrivate.partialFare));
					break;
				}
				case "duration": {
					// Whole minutes between pick-up and drop-off; integer division drops leftover
					// seconds.
					long diff = (job.dropOffDate.getTime() - job.pickUpDate.getTime()) / 60000L;
					String text;
					if(diff < 60L)
						text = diff + " Min.";
					else if(diff < 1440L) {
						// E.g. 90 minutes gives "1 Std. 30 Min." and 120 gives "2 Std."; from 1440
						// on only whole days count, so 1500 minutes gives "1 Tag/e".
						long minutes = diff % 60L;
						if(minutes > 0L)
							text = diff / 60L + " Std. " + minutes + " Min.";
						else
							text = diff / 60L + " Std.";
					} else
						text = diff / 1440L + " Tag/e";
					addTextRow(this.resources.getString(R.string.JobDetail_Duration), text);
					break;
				}
				case "payment": {
					addTextRow(this.resources.getString(R.string.JobDetail_Payment), jobPrivate.paymentType != null ? jobPrivate.paymentType.name : "");
					break;
				}
				case "pickupdate": {
					addTextRow(this.resources.getString(R.string.JobDetail_PickUpDateTime), new SimpleDateFormat("HH:mm   dd.MM.yyyy", Locale.getDefault()).format(job.pickUpDate));
					break;
				}
				case "dropoffdate": {
					if (!job.hasUnknownDropOff())
						addTextRow(this.resources.getString(R.string.TourV2Detail_Step_Arrival), new SimpleDateFormat("HH:mm   dd.MM.yyyy", Locale.getDefault()).format(job.dropOffDate));
					break;
				}
				case "map": {
					// Requires a first stop whose location is not empty.
					if(!job.details.stops.isEmpty() && !((RouteStop) job.details.stops.get(0)).location.empty) {
						addSeparator();
						// First use: inflate and attach, then drive the MapView lifecycle through
						// onCreate, onStart and onResume in that order, since a MapView shows
						// nothing until it receives these; MapReadyCallback gets the map once
						// getMapAsync completes.
						if(this.mapView == null) {
							this.mapView = (GoogleMapView) this.inflater.inflate(R.layout.view_google_map, this, false);
							addView(this.mapView);
							this.mapView.onCreate(this.savedInstanceState);
							this.mapView.getMapAsync(new MapReadyCallback(this, activity, job));
							this.mapView.onStart();
							this.mapView.onResume();
						} else if(this.mapDelegate != null) {
							addView(this.mapView);
							try {
								// calls the map delegate directly with transaction code 14
								MapDelegate mapViewDelegate = (MapDelegate) this.mapDelegate.delegate;
								mapViewDelegate.transact(mapViewDelegate.obtainData(), 14);
							} catch(RemoteException e) {
								// The checked RemoteException is wrapped in f0_2 and rethrown, so
								// it leaves addDetailRows as that type.
								throw new f0_2(e);
							}
							// The DisplayTask runs on a separate thread started through
							// Utils.startThread, labelled with this class and method name.
							Utils.startThread(new DisplayTask(this, activity, job, 21), "JobDetailTable", "startDisplayWorker");
						}
					}
					break;
				}
				case "add_dbvoucher": {
					if(addDbVoucherClickHandler != null && job.source != 59 && job.billingMode == 4)
						addButtonRow(this.resources.getString(R.string.JobDetail_DBVoucher), this.resources.getString(R.string.JobDetail_AddDBVoucher), addDbVoucherClickHandler);
					break;
				}
				case "leadtime": {
					// Lead time in minutes; zero or less hides the row.
					if(jobPrivate.leadTime > 0)
						addTextRow(this.resources.getString(R.string.JobDetail_LeadTime), jobPrivate.leadTime + " Min.");
					break;
				}
				case "tourid": {
					// A tour id of zero shows no row.
					if(job.tourId != 0L)
						addTextRow(this.resources.getString(R.string.JobDetail_Tour), String.valueOf(job.tourId));
					break;
				}
				case "dispatcher": {
					addTextRow(this.resources.getString(R.string.JobDetail_DispatchedBy), job.dispatcher);
					break;
				}
				case "costcenter": {
					addTextRow(this.resources.getString(R.string.JobDetail_CostCenter), jobPrivate.costCenter);
					break;
				}
				case "drivernote": {
					if(showCommentClickHandler != null)
						addButtonRow(this.resources.getString(R.string.JobDetail_DriverNote), Utils.isEmpty(job.driverNote) ? "---" : job.driverNote, showCommentClickHandler);
					break;
				}
				case "options": {
					addOptionRows(jobPrivate);
					break;
				}
				case "steps": {
					// All stops are rendered by the inherited addStepRows; the null argument is
					// passed through unchanged.
					addStepRows(jobPrivate.stops, null, routeButtonClickHandler, routeButtonLongClickHandler, addButtonClickHandler);
					break;
				}
				case "pickupaddress": {
					if(!jobPrivate.stops.isEmpty()) {
						View v = addStepRow(null, routeButtonClickHandler, routeButtonLongClickHandler, addButtonClickHandler, 1, (RouteStop) jobPrivate.stops.get(0));
						// Only one stop is shown here, so the connector lines at both ends of the
						// step row are hidden; INVISIBLE rather than GONE keeps their space, so
						// the row lines up like one in the full step list.
						v.findViewById(R.id.JobDetailTextRow_LineEnd).setVisibility(View.INVISIBLE);
						v.findViewById(R.id.JobDetailTextRow_LineStart).setVisibility(View.INVISIBLE);
					}
					break;
				}
			}
		// Cleared after every call, so a saved bundle is offered to the map only during the call
		// that follows setSavedInstanceState.
		savedInstanceState = null;
	}

	public void setSavedInstanceState(Bundle savedInstanceState) {
		this.savedInstanceState = savedInstanceState;
	}
}
