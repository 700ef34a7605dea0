/*
 * Builds a table of job detail rows from a JobRecord, driven by an ordered array of field keys.
 * bindIfValid checks its inputs, clears the current rows and hands over to bindFields. bindFields
 * walks the keys in order and appends zero or more rows for each key it recognises through the
 * inherited row helpers. A null callback argument drops or disables the row it would drive. The
 * map view is inflated once, kept in mapView and reused on later binds, and a bundle given to
 * setSavedInstanceState only reaches the map during the next bind.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Component.GoogleMapView;
import de.sellanix.Taris.DriverLibrary.Component.DetailTable.JobDetailTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public abstract class JobDetailRowsView extends RowContainerView {
  public static final int NO_FLAGS;

  public ArrayList rowList;
  /**
   * Passed to the map view's onCreate only when the map is first inflated, and set to null at the
   * end of each completed bindFields pass.
   */
  public Bundle savedState;
  /**
   * Null until a "map" key is bound for a record whose first step has a position; later binds
   * re-add this same view instead of inflating another.
   */
  public GoogleMapView mapView;
  /**
   * When an existing map view is reused, its delegate is cast to ServiceBinderProxy for a remote
   * transaction; while this is null, the "map" key does not re-add an existing map view at all.
   */
  public TypedAdapter remoteService;

  static {
    NO_FLAGS = 0;
  }

  public GoogleMapView getMapView() {
    return this.mapView;
  }

  /**
   * When StringUtils.isEmpty reports the detail empty nothing is added, not even the separator;
   * otherwise the detail text becomes the tappable part through setRowAction with the icon and
   * runnable.
   */
  public final void addIconRow(String title, String detail, int icon, Runnable runnable) {
    if (StringUtils.isEmpty(detail)) {
      return;
    }
    this.addSeparator();
    // Inflated with attachToRoot false so the texts and action are set before the row is added
    // explicitly at the end.
    TableRow tableRow = (TableRow) this.inflater.inflate(R.layout.tablerow_jobdetail_button, this, false);
    TextView t = tableRow.findViewById(R.id.TextView_Description);
    t.setText(title);
    TextView t1 = tableRow.findViewById(R.id.JobDetailButtonRow_Button);
    t1.setText(detail);
    this.setRowAction(t1, icon, runnable);
    this.addView(tableRow);
  }

  /**
   * Returns without touching the current rows when the record is null or unsaved, no inflater is
   * available or fields is null; otherwise every child view is removed first, so repeated binds do
   * not stack rows.
   */
  public final void bindIfValid(ILocationService locationService, JobRecord jobRecord, LocationTarget target, Runnable stateAction, LocationTarget stepTarget, Runnable contactAction, Runnable addContactAction, Runnable filesAction, Runnable driverNoteAction, LocationTarget stepDetailTarget, Runnable voucherAction, Runnable fareAction, String[] fields, boolean showState) {
    if (jobRecord == null ||
        jobRecord.isUnsaved() ||
        this.inflater == null ||
        fields == null) {
      return;
    }
    this.removeAllViews();
    this.bindFields(locationService, jobRecord, target, stateAction, stepTarget, contactAction, addContactAction, filesAction, driverNoteAction, stepDetailTarget, voucherAction, fareAction, fields, showState);
  }

  /**
   * Does not clear existing rows, so a direct call appends to what is shown. Rows follow the order
   * of fields, a key listed twice is rendered twice, and jobDetailRecord is dereferenced without a
   * check by most keys.
   */
  public final void bindFields(ILocationService locationService, JobRecord jobRecord, LocationTarget target, Runnable stateAction, LocationTarget stepTarget, Runnable contactAction, Runnable addContactAction, Runnable filesAction, Runnable driverNoteAction, LocationTarget stepDetailTarget, Runnable voucherAction, Runnable fareAction, String[] fields, boolean showState) {
    JobDetail details = jobRecord.jobDetailRecord;

    for (String key : fields) {
      switch (key) {
        // Uses the first step's area name; a job with no steps gets no row.
        case "startarea" -> {
          ArrayList steps = details.steps;
          if (!steps.isEmpty()) {
            this.addRow(this.resources.getString(R.string.JobDetail_Startarea), ((DetailLine) steps.get(0)).areaName);
          }
        }
        case "add_contact" -> {
          // Offered only when a callback exists and no contact is linked, meaning id 0 and empty
          // contact text.
          if (addContactAction != null && details.contactId == 0L && StringUtils.isEmpty(details.contactText)) {
            this.addClickableRow(this.resources.getString(R.string.JobDetail_Customer), this.resources.getString(R.string.JobDetail_AddCustomer), addContactAction);
          }
        }
        case "duration" -> {
          // Whole minutes, truncated by long division: 5,400,000 ms gives 90. A drop-off before
          // the pick-up gives a negative count, which takes the minutes branch.
          long minutes = (jobRecord.dropOffDate.getTime() - jobRecord.pickUpDate.getTime()) / 60000L;
          String duration;
          // Examples: 45 gives "45 Min.", 135 gives "2 Std. 15 Min.", 120 gives "2 Std.", 3000
          // gives "2 Tag/e".
          if (minutes < 60L) {
            duration = minutes + " Min.";
          } else if (minutes < 1440L) {
            long remainingMinutes = minutes % 60L;
            if (remainingMinutes > 0L) {
              duration = minutes / 60L + " Std. " + remainingMinutes + " Min.";
            } else {
              duration = minutes / 60L + " Std.";
            }
          } else {
            // Only whole days are shown; 1500 minutes gives 1500 / 1440 = 1, so "1 Tag/e" and the
            // remaining hour is dropped.
            duration = minutes / 1440L + " Tag/e";
          }
          this.addRow(this.resources.getString(R.string.JobDetail_Duration), duration);
        }
        case "startareaorzipcodeandcity" -> {
          ArrayList steps = details.steps;
          if (!steps.isEmpty()) {
            this.addRow(this.resources.getString(R.string.JobDetail_Startarea), ((DetailLine) steps.get(0)).getAreaOrZipCodeAndCity());
          }
        }
        case "jobtype" -> {
          JobType jobType = details.jobType;
          // A missing job type still adds the row, with an empty value.
          this.addRow(this.resources.getString(R.string.JobDetail_JobType), jobType != null ? jobType.name : "");
        }
        case "caller" -> {
          this.addRow(this.resources.getString(R.string.JobDetail_Caller), jobRecord.callerText);
        }
        case "client" -> {
          this.addRow(this.resources.getString(R.string.JobDetail_Client), details.clientName);
        }
        case "options" -> {
          this.addOptions(details);
        }
        case "dispatcher" -> {
          this.addRow(this.resources.getString(R.string.JobDetail_DispatchedBy), jobRecord.dispatcher);
        }
        case "pickupdate" -> {
          // A new formatter in the default locale each time, with the time before the date and
          // three spaces between them.
          this.addRow(this.resources.getString(R.string.JobDetail_PickUpDateTime), new SimpleDateFormat("HH:mm   dd.MM.yyyy", Locale.getDefault()).format(jobRecord.pickUpDate));
        }
        case "source" -> {
          int source = jobRecord.source;
          // Sources 0 and 1 get no row; values without a name below, such as 4, still add a row
          // with an empty name.
          if (source != 0 && source != 1) {
            String title = this.resources.getString(R.string.JobDetail_Source);
            String sourceName = "";
            switch (jobRecord.source) {
              case 1 -> sourceName = "TARIS-Dispatch";
              case 2 -> sourceName = "TARIS-Driver";
              case 3 -> sourceName = "TARIS-Webbooking";
              case 5 -> sourceName = "TARIS-Rufident (Autobooking)";
              case 6 -> sourceName = "TARIS-Passenger";
              case 7 -> sourceName = "TARIS-Api";
              case 8 -> sourceName = "TARIS-JobSharing";
              case 9 -> sourceName = "TARIS-Web-Api";
              case 10 -> sourceName = "TARIS-Voice";
              case 11 -> sourceName = "TARIS-Chatbot";
              case 12 -> sourceName = "Einkaufsliste";
              case 13 -> sourceName = "TARIS-Dispatch-Mobile";
              case 50 -> sourceName = "Devid";
              case 51 -> sourceName = "Taxi-Butler";
              case 52 -> sourceName = "Taxi-Collect";
              case 53 -> sourceName = "Taxi-Deutschland";
              case 54 -> sourceName = "AnSaT ESM VDV";
              case 55 -> sourceName = "tDiMo Trapeze VDV";
              case 56 -> sourceName = "Cobra";
              case 57 -> sourceName = "Taxi-Eu";
              case 59 -> sourceName = "Taxi-Eu (Deutsche Bahn)";
              default -> {
              }
            }
            this.addRow(title, sourceName);
          }
        }
        case "tourid" -> {
          // A tour id of 0 adds no row.
          if (jobRecord.tourId != 0L) {
            this.addRow(this.resources.getString(R.string.JobDetail_Tour), String.valueOf(jobRecord.tourId));
          }
        }
        case "payment" -> {
          TaxiMessage payment = details.payment;
          this.addRow(this.resources.getString(R.string.JobDetail_Payment), payment != null ? payment.name : "");
        }
        case "map" -> {
          // Needs at least one step and a first step whose GPS position reports hasPosition;
          // otherwise the key adds nothing, not even a separator.
          if (!(jobRecord.jobDetailRecord.steps.isEmpty() || !((DetailLine) jobRecord.jobDetailRecord.steps.get(0)).gpsPosition.hasPosition())) {
            this.addSeparator();
            GoogleMapView existingMapView = this.mapView;
            if (existingMapView == null) {
              // The map is attached before onCreate, and onCreate runs before the map is requested
              // and before onStart and onResume; savedState is applied only here.
              this.mapView = (GoogleMapView) this.inflater.inflate(R.layout.view_google_map, this, false);
              this.addView(this.mapView);
              this.mapView.onCreate(this.savedState);
              this.mapView.requestMap(new JobMapReadyCallback(this, locationService, jobRecord));
              this.mapView.onStart();
              this.mapView.onResume();
            } else if (this.remoteService != null) {
              // Reuses the existing map view and resets it through the remote map service
              this.addView(existingMapView);
              try {
                // Sends a request parcel with code 14 through the proxy's transactOneway.
                RemoteServiceProxy proxy = (ServiceBinderProxy) this.remoteService.delegate;
                Parcel request = proxy.obtainRequestParcel();
                proxy.transactOneway(request, 14);
              } catch (RemoteException e) {
                // After the error is handled, bindFields returns at once, so keys after "map" are
                // not rendered and savedState is not cleared.
                RemoteCallErrors.handle(e);
                return;
              }
              // Only after a successful transaction is a ContactJobTemplateTask with mode 8 handed
              // to StringUtils.runInBackground, with the two given strings.
              StringUtils.runInBackground(new ContactJobTemplateTask(this, locationService, jobRecord, 8), "JobDetailTable", "startDisplayWorker");
            }
          }
        }
        case "fare" -> {
          // Only a positive fare is shown, formatted by StringUtils.formatDecimal with 2 decimals.
          if (details.fare > 0.0) {
            // This key needs this view to be a JobDetailTable; on any other subclass the cast
            // throws ClassCastException.
            JobDetailTable detailTable = (JobDetailTable) this;
            Resources tableResources = detailTable.resources;
            // With a fare callback the value gets an icon button, otherwise it is plain text.
            if (fareAction != null) {
              detailTable.addIconRow(tableResources.getString(R.string.JobDetail_Fare), StringUtils.formatDecimal(2, details.fare), R.drawable.ic_action_fare, fareAction);
            } else {
              detailTable.addRow(tableResources.getString(R.string.JobDetail_Fare), StringUtils.formatDecimal(2, details.fare));
            }
          }
        }
        case "note" -> {
          View noteRow = this.addRow(this.resources.getString(R.string.JobDetail_Note), details.note);
          // addRow can return null, so the value is set in italics only when a row came back.
          if (noteRow != null) {
            ((TextView) noteRow.findViewById(R.id.JobDetailTextRow_TextView_Value)).setTypeface(null, Typeface.ITALIC);
          }
        }
        case "files" -> {
          if (filesAction != null) {
            // getQuantityString picks the plural form from fileCount and also uses fileCount as
            // the format argument.
            this.addClickableRow(this.resources.getString(R.string.JobDetail_Documents), this.resources.getQuantityString(R.plurals.JobDetail_DocumentCount, details.fileCount, details.fileCount), filesAction);
          }
        }
        case "phone" -> {
          String phone = jobRecord.phone;
          if (!StringUtils.isEmpty(phone)) {
            // A comma is used when present, otherwise a semicolon; "a,b;c" splits into "a" and
            // "b;c", and a value with neither gives one row.
            String separator = ",";
            if (!phone.contains(",")) {
              separator = ";";
            }
            for (String number : phone.split(separator)) {
              // With a target, each number gets a call button driven by PhoneCallAction; entries
              // are not trimmed before use.
              if (target != null) {
                this.addIconRow(this.resources.getString(R.string.JobDetail_Phone), number, R.drawable.ic_action_call, new PhoneCallAction(target, number, 0));
              } else {
                this.addRow(this.resources.getString(R.string.JobDetail_Phone), number);
              }
            }
          }
        }
        case "state" -> {
          if (showState) {
            // The state row is added only when showState is true.
            this.addStateRow(stateAction, jobRecord.userJobStateChronicId);
          }
        }
        case "steps" -> {
          // Every step is rendered through addStepRows, with null passed as its second argument.
          this.addStepRows(details.steps, null, stepTarget, stepDetailTarget, target);
        }
        case "add_dbvoucher" -> {
          // Needs a callback, a source other than 59 and userJobStateChronicId equal to 4; all
          // three must hold.
          if (voucherAction != null && jobRecord.source != 59 && jobRecord.userJobStateChronicId == 4) {
            this.addClickableRow(this.resources.getString(R.string.JobDetail_DBVoucher), this.resources.getString(R.string.JobDetail_AddDBVoucher), voucherAction);
          }
        }
        case "costcenter" -> {
          this.addRow(this.resources.getString(R.string.JobDetail_CostCenter), details.costCenter);
        }
        case "targetareaorzipcodeandcity" -> {
          ArrayList steps = details.steps;
          // Needs at least two steps and uses the last one, so a job with a single step shows no
          // target.
          if (steps.size() > 1) {
            this.addRow(this.resources.getString(R.string.JobDetail_Targetarea), ((DetailLine) steps.get(steps.size() - 1)).getAreaOrZipCodeAndCity());
          }
        }
        case "targetarea" -> {
          ArrayList steps = details.steps;
          if (steps.size() > 1) {
            this.addRow(this.resources.getString(R.string.JobDetail_Targetarea), ((DetailLine) steps.get(steps.size() - 1)).areaName);
          }
        }
        case "pickupaddress" -> {
          ArrayList list = details.steps;
          if (!list.isEmpty()) {
            // The first step is drawn as step row 1, and its start and end connector lines are
            // made INVISIBLE, so they keep their layout space but are not drawn.
            View stepRow = this.addStepRow(null, stepTarget, stepDetailTarget, target, 1, (DetailLine) list.get(0));
            stepRow.findViewById(R.id.JobDetailTextRow_LineEnd).setVisibility(View.INVISIBLE);
            stepRow.findViewById(R.id.JobDetailTextRow_LineStart).setVisibility(View.INVISIBLE);
          }
        }
        case "drivernote" -> {
          if (driverNoteAction != null) {
            // An empty driver note is shown as "---", so the row still has text to tap.
            this.addClickableRow(this.resources.getString(R.string.JobDetail_DriverNote), StringUtils.isEmpty(jobRecord.driverNote) ? "---" : jobRecord.driverNote, driverNoteAction);
          }
        }
        case "partialfare" -> {
          double partialFare = details.partialFare;
          if (partialFare > 0.0) {
            this.addRow(this.resources.getString(R.string.JobDetail_PartialFare), StringUtils.formatDecimal(2, partialFare));
          }
        }
        case "contact" -> {
          // The contact row is always added, but it gets the contact callback only when contactId
          // is above 0; otherwise its action is null.
          this.addClickableRow(this.resources.getString(R.string.JobDetail_Customer), details.contactText, details.contactId > 0L ? contactAction : null);
        }
        case "dropoffdate" -> {
          // Jobs for which isAddedByDriver is true show no arrival row.
          if (!jobRecord.isAddedByDriver()) {
            this.addRow(this.resources.getString(R.string.TourV2Detail_Step_Arrival), new SimpleDateFormat("HH:mm   dd.MM.yyyy", Locale.getDefault()).format(jobRecord.dropOffDate));
          }
        }
        case "extended_values" -> {
          EventSource extendedValues = null;
          boolean parsed = false;
          String extendedValuesJson = details.extendedValues;
          if (!StringUtils.isEmpty(extendedValuesJson)) {
            try {
              extendedValues = AppUtils.parse(extendedValuesJson);
              parsed = true;
            } catch (Exception e) {
              // The failure is reported with the raw JSON and not rethrown, so one bad value does
              // not stop the remaining keys.
              AppLog.report("JobDetail", "getExtendedValuesJson", e, extendedValuesJson, true);
            }
          }
          // Falls back to an empty set when there is nothing to parse or parsing failed
          if (!parsed) {
            extendedValues = new EventSource("ExtendedValues");
          }
          // Two separate ButtonRowBinder instances are passed, both bound to this view.
          this.addExtendedValues(extendedValues, null, stepDetailTarget, target, new ButtonRowBinder(this), new ButtonRowBinder(this));
        }
        case "contact_no_details" -> {
          this.addRow(this.resources.getString(R.string.JobDetail_Customer), details.contactText);
        }
        case "leadtime" -> {
          // A lead time of 0 or less adds no row; positive values are shown as minutes.
          if (details.leadTime > 0) {
            this.addRow(this.resources.getString(R.string.JobDetail_LeadTime), details.leadTime + " Min.");
          }
        }
        // Unknown keys are skipped without error.
        default -> {
        }
      }
    }
    // Reached only when every key completes, so a bundle set before a bind that shows no map is
    // dropped as well.
    this.savedState = null;
  }

  /**
   * Must be called before the bind that first inflates the map for the bundle to be restored.
   */
  public void setSavedInstanceState(Bundle savedInstanceState) {
    this.savedState = savedInstanceState;
  }

  public JobDetailRowsView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }
}
