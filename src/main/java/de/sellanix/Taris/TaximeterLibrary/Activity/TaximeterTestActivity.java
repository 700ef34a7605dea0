/*
 * Shows the results of a taximeter test as rows in a list. initState sets up the date format, the
 * style holder and the list adapter. onResume starts a background task, and onPause releases the
 * connection. Status lines, device data, trip receipts, VAT, shift totals and state lines are
 * written into the MessageLogger at a row index. Each styled line takes a JobStateInfo looked up
 * by numeric code from the state manager. The static helpers take the activity as a parameter and
 * read its listAdapter, styles and utcFormat, so initState must have run before any of them is
 * called.
 */
package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.widget.ListView;

import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.GeneralInfo;
import com.gardaria.android.libcomtax2.taximeter.objects.OpenShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetailsExtended;

import de.sellanix.Taris.TaximeterLibrary.R;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.BaseTitledActivity;
import unnamed.ConnectionListener;
import unnamed.ILocationService;
import unnamed.JobStateInfo;
import unnamed.MessageLogger;
import unnamed.MultiRoleHolder;
import unnamed.ShiftTotals;
import unnamed.StringUtils;
import unnamed.TaximeterEvent;
import unnamed.TaximeterUtils;
import unnamed.EventHolder;
import unnamed.TaximeterTestDialogCallback;

public class TaximeterTestActivity extends BaseTitledActivity {
   public static final int DEFAULT_INDEX = 0;
   /**
    * Created and bound to the ListView in initState; every logLine and logStyled call in this
    * class writes through it, with the first argument as the row index.
    */
   public MessageLogger listAdapter;
   /**
    * Cleared after release in onPause, so a second pause without a new connection does not release
    * the same object again.
    */
   public ConnectionListener connection;
   /**
    * Taken from AppContext.app.stateManager; getStatusItem maps the numeric codes used below (2,
    * 13, 202–205) to the style of a line.
    */
   public MultiRoleHolder styles;
   /**
    * Used only to format and re-parse dates so that sub-second parts are dropped before display.
    */
   public SimpleDateFormat utcFormat;

   public TaximeterTestActivity() {
      super(R.string.taximeterTest_title);
   }

   @Override
   public final void onServiceCallback(int layoutId) {
   }

   @Override
   public final boolean onServiceRequest(Object message) {
      // The cast throws ClassCastException if the message is not an ILocationService; the result
      // is unused and the request is always accepted.
      ILocationService service = (ILocationService) message;
      return true;
   }

   @Override
   public final void onPause() {
      super.onPause();
      // onPause can run without a live connection, so the null check avoids a
      // NullPointerException.
      if (this.connection != null) {
         this.connection.release();
         this.connection = null;
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      // The work runs off the UI thread; logTag and the "onResume" label go to runInBackground
      // with it.
      TaximeterTestDialogCallback callback = new TaximeterTestDialogCallback(this, 0);
      StringUtils.runInBackground(callback, this.logTag, "onResume");
   }

   @Override
   public final void initState() {
      super.initState();
      this.setContentView(R.layout.activity_taximeter_test);
      this.utcFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
      // Formatting and parsing both use UTC, so the round trip in the shift helpers returns the
      // same instant, only truncated to whole seconds.
      this.utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      this.styles = AppContext.app.stateManager;
      ListView view = (ListView)this.findViewById(R.id.list_taximeter_test);
      // The adapter must exist before any status or data line is logged.
      view.setAdapter(this.listAdapter = new MessageLogger(this));
   }

   public final void setStatusText(String message) {
      // Passes an empty details string, so the connected case shows the input lines unless one of
      // the three detail strings is itself empty.
      this.updateStatus(message, "");
   }

   public final void updateStatus(String message, String details) {
      // isRunning is true only when the message is exactly the connected text.
      boolean isRunning = message.equals(this.getString(R.string.taximeterTest_connected));
      // Sets the row of the final status line: 3 below the three input rows, 1 below the
      // maintenance row, 0 when neither is shown.
      int lineOffset = 1;
      // Input lines show only when connected and the details are not disconnected, searching or
      // connecting. For example, connected with the connecting detail skips to the maintenance
      // check and usually ends at row 0.
      if (isRunning && !details.equals(this.getString(R.string.taximeterTest_detailDisconnected)) && !details.equals(this.getString(R.string.taximeterTest_detailSearching)) && !details.equals(this.getString(R.string.taximeterTest_detailConnecting))) {
         // Each input preference is read as an int code and shown as a label through
         // lookupRateLabel.
         int rate = this.taxiContext.getInt(R.string.prefkey_ioInput1, R.string.pkey_ioInputDefault);
         this.listAdapter.logLine(0, this.getString(R.string.taximeterTest_input1, this.lookupRateLabel(rate)));
         rate = this.taxiContext.getInt(R.string.prefkey_ioInput2, R.string.pkey_ioInputDefault);
         this.listAdapter.logLine(1, this.getString(R.string.taximeterTest_input2, this.lookupRateLabel(rate)));
         rate = this.taxiContext.getInt(R.string.prefkey_ioInput3, R.string.pkey_ioInputDefault);
         this.listAdapter.logLine(2, this.getString(R.string.taximeterTest_input3, this.lookupRateLabel(rate)));
         lineOffset = 3;
      } else if (message.equals(this.getString(R.string.taximeterTest_maintenance))) {
         // When the maintenance preference is false, the suffix is empty and the line shows only
         // the base text.
         String maintenance = this.taxiContext.getBoolean(R.string.prefkey_taximeterMaintenance, R.string.pkey_taximeterMaintenanceDefault) ? this.getString(R.string.taximeterTest_maintenanceOn) : "";
         this.listAdapter.logLine(0, this.getString(R.string.taximeterTest_maintenanceLine, maintenance));
      } else {
         lineOffset = 0;
      }

      // The status row always gets written, whatever the branch; only its index changes.
      this.listAdapter.logLine(lineOffset, this.taxiContext.resources.getString(R.string.taximeterTest_status, new Object[0]) + " " + details);
   }

   public final void showEmptyMessage() {
      this.listAdapter.logLine(0, this.taxiContext.resources.getString(R.string.taximeterTest_noData, new Object[0]));
   }

   public final String lookupRateLabel(int code) {
      // Rate codes 10..40 map to array entries 1..4, anything else to entry 0
      int index = 0;
      // For example, code 30 gives index 3. Code 15 or 0 keeps index 0, so io_function_labels
      // needs at least five entries.
      if (code != 10) {
         if (code != 20) {
            if (code != 30) {
               if (code == 40) {
                  index = 4;
               }
            } else {
               index = 3;
            }
         } else {
            index = 2;
         }
      } else {
         index = 1;
      }

      return this.taxiContext.getStringArray(R.array.io_function_labels)[index];
   }

   public final void showDeviceInfo(int driverId, int tariffCrc, String vehicleId, String firmwareName, String hardwareId) {
      this.listAdapter.logLine(0, "Fahrer: " + driverId + ", Fahrzeug: " + vehicleId);
      // Masking with 0xFFFF shows the low 16 bits as unsigned, so a CRC stored as -1 prints as
      // 65535.
      this.listAdapter.logLine(1, "Tarif CRC: " + (tariffCrc & '\uffff'));
      this.listAdapter.logLine(2, "Firmware: " + firmwareName);
      // Uses row 4, so row 3 is left as it was.
      this.listAdapter.logLine(4, "HardwareID: " + hardwareId);
   }

   public final void showTripReceipt(TaximeterEvent event) {
      // Lines are styled with item 204 by default. Event type 5 switches to 205 and first adds a
      // receipt header.
      JobStateInfo si = this.styles.getStatusItem(204);
      if (event.eventType == 5) {
         si = this.styles.getStatusItem(205);
         this.listAdapter.logStyled(0, this.taxiContext.resources.getString(R.string.taximeterTest_receipt, new Object[0]), si);
      }

      MessageLogger logger = this.listAdapter;
      String label = this.taxiContext.resources.getString(R.string.taximeterTest_distance, new Object[0]);
      Locale locale = Locale.GERMAN;
      // Trip values are end minus start readings. Locale.GERMAN gives a decimal comma, so 12.3456
      // minus 10.0 prints 2,346km.
      logger.logStyled(0, label + " " + String.format(locale, "%.3fkm", event.detailInfoEnd.distance - event.detailInfoStart.distance), si);
      logger = this.listAdapter;
      label = this.taxiContext.resources.getString(R.string.taximeterTest_amount, new Object[0]);
      logger.logStyled(0, label + " " + String.format(locale, "%.2f", event.detailInfoEnd.amount - event.detailInfoStart.amount), si);
      double extraAmount = event.detailInfoEnd.extraAmount - event.detailInfoStart.extraAmount;
      // An extra-amount line appears only when the difference is positive; zero or negative is
      // omitted.
      if (extraAmount > 0.0) {
         logger = this.listAdapter;
         label = this.taxiContext.resources.getString(R.string.taximeterTest_extra, new Object[0]);
         logger.logStyled(0, label + " " + String.format(locale, "%.2f", extraAmount), si);
      }

      logger = this.listAdapter;
      label = this.taxiContext.resources.getString(R.string.taximeterTest_date, new Object[0]);
      // Unlike the shift helpers, the date is formatted straight in the device's default time
      // zone, without the UTC round trip.
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
      logger.logStyled(0, label + " " + dateFormat.format(event.detailInfoEnd.createDate), si);
      logger = this.listAdapter;
      label = this.taxiContext.resources.getString(R.string.taximeterTest_eventId, new Object[0]);
      logger.logStyled(0, label + " " + event.foreignTaximeterEventId, si);
      logger = this.listAdapter;
      label = this.taxiContext.resources.getString(R.string.taximeterTest_receiptNo, new Object[0]);
      logger.logStyled(0, label + " " + event.receiptNo, si);
   }

   /**
    * Passes each GeneralInfo field to showDeviceInfo.
    */
   public static void showGeneralInfo(TaximeterTestActivity activity, GeneralInfo gi) {
      activity.showDeviceInfo(gi.DriverID, gi.TariffsCrc, gi.VehicleID, gi.FirmwareName, gi.HardwareID);
   }

   public static void showTripDetails(TaximeterTestActivity activity, TripDetailsExtended details, boolean createReceipt) {
      if (createReceipt) {
         // With createReceipt set, a fresh event is filled from the trip details and printed as a
         // receipt before the VAT lines.
         TaximeterEvent eventToPrint = new TaximeterEvent(new EventHolder());
         TaximeterUtils.applyTripDetails(details, eventToPrint);
         activity.showTripReceipt(eventToPrint);
      }

      JobStateInfo si = activity.styles.getStatusItem(204);
      MessageLogger logger = activity.listAdapter;
      // AmountVAT is in hundredths, so 1900 prints as 19.00. The default locale sets the decimal
      // separator here, not GERMAN.
      logger.logStyled(0, "MwSt.: ".concat(String.format(Locale.getDefault(), "%.2f", details.AmountVAT / 100.0)), si);
      logger = activity.listAdapter;
      // VATRate is in tenths, so 190 prints as 19.0 %. The doubled percent sign emits a literal
      // percent.
      logger.logStyled(1, String.format(Locale.getDefault(), "MwSt.-Satz: %.1f %%", details.VATRate / 10.0), si);
   }

   /**
    * The next five helpers each write one row-0 line of the state prefix plus a state text. They
    * differ only in the text and the style code (205, 204, 203, 13, 202).
    */
   public static void showInfoLine(TaximeterTestActivity activity) {
      MessageLogger logger = activity.listAdapter;
      String prefix = activity.taxiContext.resources.getString(R.string.taximeterTest_statePrefix, new Object[0]);
      logger.logStyled(0, prefix + activity.taxiContext.resources.getString(R.string.taximeterTest_receipt, new Object[0]), activity.styles.getStatusItem(205));
   }

   public static void showWarningLine(TaximeterTestActivity activity) {
      MessageLogger logger = activity.listAdapter;
      String prefix = activity.taxiContext.resources.getString(R.string.taximeterTest_statePrefix, new Object[0]);
      logger.logStyled(0, prefix + activity.taxiContext.resources.getString(R.string.taximeterTest_stateOccupied, new Object[0]), activity.styles.getStatusItem(204));
   }

   public static void showErrorLine(TaximeterTestActivity activity) {
      MessageLogger logger = activity.listAdapter;
      String prefix = activity.taxiContext.resources.getString(R.string.taximeterTest_statePrefix, new Object[0]);
      logger.logStyled(0, prefix + activity.taxiContext.resources.getString(R.string.taximeterTest_stateCash, new Object[0]), activity.styles.getStatusItem(203));
   }

   public static void showHintLine(TaximeterTestActivity activity) {
      MessageLogger logger = activity.listAdapter;
      String prefix = activity.taxiContext.resources.getString(R.string.taximeterTest_statePrefix, new Object[0]);
      logger.logStyled(0, prefix + activity.taxiContext.resources.getString(R.string.taximeterTest_stateOff, new Object[0]), activity.styles.getStatusItem(13));
   }

   public static void showStatusLine(TaximeterTestActivity activity) {
      MessageLogger logger = activity.listAdapter;
      String prefix = activity.taxiContext.resources.getString(R.string.taximeterTest_statePrefix, new Object[0]);
      logger.logStyled(0, prefix + activity.taxiContext.resources.getString(R.string.taximeterTest_stateFree, new Object[0]), activity.styles.getStatusItem(202));
   }

   public static void showDeviceTraits(TaximeterTestActivity activity, JSONObject deviceInfo) {
      // The whole JSON object is logged first as one line in style 205.
      activity.listAdapter.logStyled(0, deviceInfo.toString(), activity.styles.getStatusItem(205));
      JSONObject traits;
      // optJSONObject returns null when "traits" is absent or not an object, so model and serial
      // lines appear only when it is present. A missing field shows the default text.
      if ((traits = deviceInfo.optJSONObject("traits")) != null) {
         JobStateInfo si = activity.styles.getStatusItem(204);
         MessageLogger logger = activity.listAdapter;
         logger.logStyled(0, "Model: " + traits.optString("model", "unbekannt"), si);
         logger = activity.listAdapter;
         logger.logStyled(0, "SN: " + traits.optString("serial", "unbekannt"), si);
      }

   }

   /**
    * current picks totals.current; otherwise totals.previous is shown. Both write a date, amount
    * and distance to rows 0, 1 and 2 in style 2.
    */
   public static void showShiftTotals(TaximeterTestActivity activity, boolean current, ShiftTotals totals) {
      JobStateInfo si = activity.styles.getStatusItem(2);
      MessageLogger logger = activity.listAdapter;
      String label;
      Locale locale;
      SimpleDateFormat displayFormat;
      if (current) {
         label = activity.taxiContext.resources.getString(R.string.taximeterTest_currentShift, new Object[0]);
         displayFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
         Date date = totals.current.createDate;

         // Round trip through the UTC format drops the milliseconds
         try {
            DateFormat format = activity.utcFormat;
            date = format.parse(format.format(date));
         } catch (ParseException e) {
         }

         // If parsing fails, date keeps its original value with milliseconds. displayFormat then
         // renders it in the default time zone.
         logger.logStyled(0, label + " " + displayFormat.format(date), si);
         logger = activity.listAdapter;
         label = activity.taxiContext.resources.getString(R.string.taximeterTest_amount, new Object[0]);
         locale = Locale.GERMAN;
         logger.logStyled(1, label + " " + String.format(locale, "%.2f", totals.current.amount), si);
         logger = activity.listAdapter;
         label = activity.taxiContext.resources.getString(R.string.taximeterTest_distance, new Object[0]);
         logger.logStyled(2, label + " " + String.format(locale, "%.3fkm", totals.current.distance), si);
         // The return stops the current-shift branch from falling through to the previous-shift
         // lines.
         return;
      }

      label = activity.taxiContext.resources.getString(R.string.taximeterTest_previousShift, new Object[0]);
      displayFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
      Date date = totals.previous.createDate;

      // Round trip through the UTC format drops the milliseconds
      try {
         DateFormat format = activity.utcFormat;
         date = format.parse(format.format(date));
      } catch (ParseException e) {
      }

      logger.logStyled(0, label + " " + displayFormat.format(date), si);
      logger = activity.listAdapter;
      label = activity.taxiContext.resources.getString(R.string.taximeterTest_amount, new Object[0]);
      locale = Locale.GERMAN;
      logger.logStyled(1, label + " " + String.format(locale, "%.2f", totals.previous.amount), si);
      logger = activity.listAdapter;
      label = activity.taxiContext.resources.getString(R.string.taximeterTest_distance, new Object[0]);
      logger.logStyled(2, label + " " + String.format(locale, "%.3fkm", totals.previous.distance), si);
   }

   /**
    * Writes the shift number, driver and shift end date to rows 0, 1 and 2 in style 2, using the
    * previous-shift label for the date.
    */
   public static void showFullShift(TaximeterTestActivity activity, FullShiftDetails details) {
      JobStateInfo si = activity.styles.getStatusItem(2);
      MessageLogger logger = activity.listAdapter;
      logger.logStyled(0, activity.taxiContext.resources.getString(R.string.taximeterTest_shiftNo, new Object[0]) + " " + details.ShiftConsecutiveNumber, si);
      logger = activity.listAdapter;
      logger.logStyled(1, activity.taxiContext.resources.getString(R.string.taximeterTest_driver, new Object[0]) + " " + details.DriverID, si);
      logger = activity.listAdapter;
      String label = activity.taxiContext.resources.getString(R.string.taximeterTest_previousShift, new Object[0]);
      SimpleDateFormat displayFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
      Date endDate = details.ShiftEndDate.getTime();

      // Round trip through the UTC format drops the milliseconds
      try {
         DateFormat format = activity.utcFormat;
         endDate = format.parse(format.format(endDate));
      } catch (ParseException e) {
      }

      // On a ParseException the unrounded end date is shown.
      logger.logStyled(2, label + " " + displayFormat.format(endDate), si);
   }

   /**
    * Same layout as showFullShift, but with the current-shift label and the shift start date.
    */
   public static void showOpenShift(TaximeterTestActivity activity, OpenShiftDetails openShift) {
      JobStateInfo si = activity.styles.getStatusItem(2);
      MessageLogger logger = activity.listAdapter;
      logger.logStyled(0, activity.taxiContext.resources.getString(R.string.taximeterTest_shiftNo, new Object[0]) + " " + openShift.ShiftConsecutiveNumber, si);
      logger = activity.listAdapter;
      logger.logStyled(1, activity.taxiContext.resources.getString(R.string.taximeterTest_driver, new Object[0]) + " " + openShift.DriverID, si);
      logger = activity.listAdapter;
      String label = activity.taxiContext.resources.getString(R.string.taximeterTest_currentShift, new Object[0]);
      SimpleDateFormat displayFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
      Date startDate = openShift.ShiftStartDate.getTime();

      // Round trip through the UTC format drops the milliseconds
      try {
         DateFormat format = activity.utcFormat;
         startDate = format.parse(format.format(startDate));
      } catch (ParseException e) {
      }

      // On a ParseException the unrounded start date is shown.
      logger.logStyled(2, label + " " + displayFormat.format(startDate), si);
   }
}
