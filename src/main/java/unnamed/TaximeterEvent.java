/*
 * Stores a taximeter event as a DbRecord: payment, tips, VAT, event type and shift, linked to
 * start and end EventHolder records and an optional TaximeterShift. writeFields and loadFields
 * keep the local row, where links are held as id fields. serializeFields writes the server form
 * with the holders nested, and importFields reads server data and builds the child objects from
 * nested nodes. canSave saves the children first and copies their ids into the link fields, and
 * loadRelations rebuilds both holders from those ids after a row is loaded.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

public class TaximeterEvent extends DbRecord {

	public int payment;
	public double totalAmount;
	public double tips;
	public int seatSensor;

	public long jobDetailId;
	public TaximeterShift taximeterShift;
	public long shiftId;

	public EventHolder detailInfoStart;
	public EventHolder detailInfoEnd;
	public long foreignTaximeterEventId;
	public long serverId;
	public long receiptNo;

	/**
	 * The job constructor sets 3 and the shift-period constructor sets 5; other values come from
	 * stored or imported data.
	 */
	public int eventType;
	public String note;
	/**
	 * clearFields sets -1, and serializeFields writes the value only above -1, so -1 leaves it out
	 * of the server output.
	 */
	public double customTotalAmount;
	public String paymentName;

	/**
	 * These link ids are kept in step with the child objects by canSave, importFields and the two
	 * setters, and loadRelations reads them.
	 */
	public long jobDetailInfoStartId;
	public long jobDetailInfoEndId;
	public long taximeterShiftId;
	public double vatAmount;
	public double vatValue;  // only serialized when above -1

	public TaximeterEvent(EventHolder detailInfoStart) {
		this();
		this.detailInfoStart = detailInfoStart;
	}

	public TaximeterEvent(JobRecord job, long shiftId, Date createDate) {
		this();
		eventType = 3;
		// Jobs added by the driver start at their planned pickup date, and others start at the
		// real pickup date.
		Date startTime = job.isAddedByDriver() ? job.pickUpDate : job.realPickUpDate;
		detailInfoStart = new EventHolder(startTime);
		detailInfoEnd = new EventHolder(createDate);
		// The end info points at the job's detail record and copies its distance into both
		// distance and hiredDistance.
		detailInfoEnd.foreignId = job.jobDetailRecord.id;
		detailInfoEnd.distance = detailInfoEnd.hiredDistance = job.jobDetailRecord.distance;
		this.shiftId = shiftId;
		this.createDate = createDate;
		// This holds the job's own id, while the detail record's id goes into the end info's
		// foreignId.
		this.jobDetailId = job.id;
	}

	public TaximeterEvent(long shiftId, Date beginDate, Date endDate) {
		this();
		eventType = 5;
		detailInfoStart = new EventHolder(beginDate);
		detailInfoEnd = new EventHolder(endDate);
		this.shiftId = shiftId;
	}

	public TaximeterEvent() {
		super("TaximeterEvent", 0);
	}

	public TaximeterEvent(String tableName, Cursor cursor, SQLiteDatabase db) {
		super(tableName, cursor, db);
	}

	public TaximeterEvent(String tableName, EventSource data) {
		super(tableName, data);
	}

	@Override
	public final DbRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
		return new TaximeterEvent("TaximeterEvent", cursor, db);
	}

	@Override
	public final void loadRelations(SQLiteDatabase db) {
		// Replaces both holders with records built from the stored link ids, so it must run after
		// the fields are loaded.
		detailInfoStart = new EventHolder(jobDetailInfoStartId, db);
		detailInfoEnd = new EventHolder(jobDetailInfoEndId, db);
	}

	@Override
	public final boolean isRemovable(SQLiteDatabase db) {
		// A missing holder counts as removable, so the event is removable when each holder that is
		// present is removable.
		return (detailInfoStart == null || detailInfoStart.isRemovable(db)) &&
					 (detailInfoEnd == null || detailInfoEnd.isRemovable(db));
	}

  @Override
	public final boolean canSave(SQLiteDatabase db) {
		// Each child is saved before its id is copied, and the first failing save returns false
		// and leaves the later children unsaved.
		if (taximeterShift != null && !taximeterShift.save(db)) return false;
		if (taximeterShift != null) taximeterShiftId = taximeterShift.id;
    if (detailInfoStart != null && !detailInfoStart.save(db)) return false;
		if (detailInfoStart != null) jobDetailInfoStartId = detailInfoStart.id;
    if (detailInfoEnd != null && !detailInfoEnd.save(db)) return false;
		if (detailInfoEnd != null) jobDetailInfoEndId = detailInfoEnd.id;
		return true;
	}

	@Override
	public final ArrayList queryByName(SQLiteDatabase db, String databaseField) {
		return queryList(selectQuery(databaseField), null, db);
	}

	@Override
	public final void serializeFields() {
		writeLong("JobDetailID", jobDetailId);
		output.addInt(payment, "Payment");
		writeDouble("Tips", tips);
		// The sensor is sent as text: "true" only for 1, and "false" for any other value.
		writeString("SeatSensor", (seatSensor == 1) ? "true" : "false");
		boolean valid = true;
		// A holder is written only with a createDate after the epoch; otherwise it is left out and
		// the event is marked invalid, while the remaining fields are still written.
		if (detailInfoStart != null && detailInfoStart.createDate != null && detailInfoStart.createDate.getTime() > 0)
			detailInfoStart.writeTo("DetailInfoStart", output);
		else valid = false;
		if (detailInfoEnd != null && detailInfoEnd.createDate != null && detailInfoEnd.createDate.getTime() > 0)
			detailInfoEnd.writeTo("DetailInfoEnd", output);
		else valid = false;

		writeLong("ForeignTaximeterEventID", foreignTaximeterEventId);
		writeDate(createDate, "CreateDate");
		output.addInt(eventType, "EventType");
		output.addDouble("VatAmount", vatAmount);
		// clearFields sets vatValue to 0, so by default the value is written, as a string.
		if (vatValue > -1.0) {
			writeString("VatValue", String.valueOf(vatValue));
		}
		writeLong("ShiftID", shiftId);

		if (customTotalAmount > -1.0) writeDouble("CustomTotalAmount", customTotalAmount);

		// An invalid event is reported with the whole output as JSON and the thread name; any
		// failure while reporting is swallowed, so this path never throws.
		if (!valid) {
			// report the invalid event together with details about the end info
			try {
				String detailText;
				// The detail text names what is missing in the end info; when the end info has a
				// date, it is dumped as JSON instead.
				if (detailInfoEnd == null) detailText = "\n\nDetailInfoEnd = null";
				else if (detailInfoEnd.createDate == null) detailText = "\n\nDetailInfoEnd.CreateDate = null";
				else {
					try {
						EventSource data = new EventSource("Data");
						detailInfoEnd.writeTo("DetailInfoEnd", data);
						detailText = "\n\n".concat(AppUtils.toJson(data));
					} catch (Exception ignored) {
						detailText = "\n\n" + ignored.getMessage();
					}
				}
				AppLog.report(tableName, "getJsonData",
							 new Exception("TaximeterEvent ist ungültig"),
							 AppUtils.toJson(output) + "\n\nThread: " + Thread.currentThread().getName() + detailText, true);
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	public final void writeFields() {
		writeInt(payment);
		writeDouble(tips);
		writeInt(seatSensor);
		writeLong(jobDetailId);
		writeLong(taximeterShiftId);
		writeLong(jobDetailInfoStartId);
		writeLong(jobDetailInfoEndId);
		writeLong(foreignTaximeterEventId);
		writeDate(createDate);
		writeInt(eventType);
		writeDouble(vatAmount);
		writeDouble(vatValue);
		writeLong(shiftId);
		writeDouble(customTotalAmount);
	}

	@Override
	public final void loadFields() {
		// Each getter gets the current value as its default, so a missing column keeps the value.
		payment = getInt(payment, "Payment");
		tips = getDouble("Tips", tips);
		seatSensor = getInt(seatSensor, "SeatSensor");
		jobDetailId = getLong("JobID", jobDetailId);
		taximeterShiftId = getLong("TaximeterShiftID", taximeterShiftId);
		jobDetailInfoStartId = getLong("DetailInfoStartID", jobDetailInfoStartId);
		jobDetailInfoEndId = getLong("DetailInfoEndID", jobDetailInfoEndId);
		foreignTaximeterEventId = getLong("ForeignTaximeterEventID", foreignTaximeterEventId);
		createDate = readDate(createDate, "CreateDate");
		eventType = getInt(eventType, "EventType");
		vatAmount = getDouble("VatAmount", vatAmount);
		vatValue = getDouble("VatValue", vatValue);
		shiftId = getLong("ShiftID", shiftId);
		customTotalAmount = getDouble("CustomTotalAmount", customTotalAmount);
	}

	@Override
	public final void importFields() {
		payment = getInt(payment, "Payment");
		tips = getDouble("Tips", tips);
		seatSensor = getInt(seatSensor, "SeatSensor");
		jobDetailId = getLong("JobDetailID", jobDetailId);
		// paymentName and totalAmount are read only here and are not stored by writeFields.
		paymentName = getString("PaymentName", paymentName);
		foreignTaximeterEventId = getLong("ForeignTaximeterEventID", foreignTaximeterEventId);
		createDate = readDate(createDate, "CreateDate");
		eventType = getInt(eventType, "EventType");
		vatAmount = getDouble("VatAmount", vatAmount);
		vatValue = getDouble("VatValue", vatValue);
		shiftId = getLong("ShiftID", shiftId);
		customTotalAmount = getDouble("CustomTotalAmount", customTotalAmount);
		totalAmount = getDouble("TotalAmount", totalAmount);
		// Each nested server node becomes a child object built with this event's id, and its id is
		// copied into the link field at once.
		EventSource v = (EventSource) values.get("TaximeterShift");
		if (v != null) {
			taximeterShift = new TaximeterShift("TaximeterShift", v, id);
			taximeterShiftId = taximeterShift.id;
		}
		v = (EventSource) values.get("DetailInfoStart");
		if (v != null) {
			detailInfoStart = new EventHolder(v, id);
			jobDetailInfoStartId = detailInfoStart.id;
		}
		v = (EventSource) values.get("DetailInfoEnd");
		if (v != null) {
			detailInfoEnd = new EventHolder(v, id);
			jobDetailInfoEndId = detailInfoEnd.id;
		}
	}

	@Override
	public final void clearFields() {
		payment = 0;
		tips = 0.0;
		seatSensor = 0;

		jobDetailId = 0;
		taximeterShift = null;

		detailInfoStart = null;
		detailInfoEnd = null;
		foreignTaximeterEventId = 0;
		createDate = new Date(0);
		eventType = 0;

		vatAmount = 0;
		vatValue = 0;

		shiftId = 0;
		totalAmount = 0.0;
		// -1 marks the custom total as unset; see serializeFields.
		customTotalAmount = -1.0;
		paymentName = "";
	}

	public final void setDetailInfoEnd(EventHolder value) {
		detailInfoEnd = value;
		// value must be non-null, since its id is read at once.
		jobDetailInfoEndId = value.id;
	}

	/** The record as a server node named name. */
	public final EventSource toElement(String name) {
		// writeTo adds a node named name under a wrapper parent, and that child node is returned
		// without the wrapper.
		EventSource parent = new EventSource(name);
		writeTo(name, parent);
		return parent.getChild(name);
	}

	public final void setDetailInfoStart(EventHolder value) {
		detailInfoStart = value;
		jobDetailInfoStartId = value.id;
	}
}
