/*
 * Holds one job's details as a database record: its note, fares, payment choices and client, with
 * child steps, options, payments and a job type. readFromMap fills it from a received values map
 * and builds the nested payments, client, steps and options. readStoredValues reads the full
 * column set, and loadChildren then fetches the children by the stored ids. bindValues,
 * saveChildRows and deleteChildren write or remove the row and its children, and writeValues
 * builds an outgoing node with the note, job type and numbered steps. getFareFor picks the fare
 * that applies, and getTotals derives receipt totals from it.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class JobDetail extends DatabaseRecord {
    public String note;
    public String contactText;
    public double fare;
    public float distance;
    public String costCenter;
    public long paymentId;
    public long contactId;
    public int leadTime;
    public String extendedValues;
    public double customFare;
    /**
     * Chooses the fare that getFareFor falls back to: 0 for taximeterFare, 1 for fare, 2 for
     * customFare; any other value, such as the -1 clearValues sets, gives 0.0.
     */
    public int selectedFare;
    public long selectedPaymentId;
    public double taximeterFare;
    public long jobTypeId;
    public int fileCount;
    public int wasMedicalPerceptionAdded;
    public double partialFare;
    /**
     * The value -1 marks no edit, so partialFare applies; any larger value replaces partialFare,
     * though getFareFor treats an edited 0 as no deposit and falls through to selectedFare.
     */
    public double editedPartialFare;
    public long partialFarePaymentId;
    public long selectedPartialFarePaymentId;
    public long clientId;
    public String clientName;
    /**
     * Contact objects, loaded, saved and deleted under this record's id through JobDetailID.
     */
    public ArrayList options;
    /**
     * DetailLine objects in order; writeValues renumbers them from their list position.
     */
    public ArrayList steps;
    /**
     * payment and partialFarePayment are the received choices; the selected ones replace them in
     * getPayment and getPartialFarePayment only while their id is above 0.
     */
    public TaxiMessage payment;
    public TaxiMessage selectedPayment;
    public TaxiMessage partialFarePayment;
    public TaxiMessage selectedPartialFarePayment;
    public JobType jobType;

    public JobDetail() {
        super("JobDetail", 0L);
    }

    public JobDetail(EventSource eventSource, long id) {
        super("JobDetail", eventSource, id);
    }

    public JobDetail(long id, SQLiteDatabase database, String propertyName) {
        super(id, database, propertyName);
    }

    public JobDetail(String name, int id) {
        super(name, id);
    }

    public JobDetail(String name, Cursor cursor, SQLiteDatabase database) {
        super(name, cursor, database);
    }

    /**
     * Only the note, extended values, job type name and steps are written; the fares, payments and
     * options are not part of this node.
     */
    @Override
    public final void writeValues() {
        writeString("Note", this.note);
        writeString("ExtendedValues", this.extendedValues);
        if (this.jobType != null) {
            writeString("JobType", this.jobType.name);
        }
        EventSource eventSource = new EventSource("Steps");
        int i = 0;
        // steps must not be null, as it is after clearValues or readFromMap; stepNumber is
        // rewritten on every call so it follows the current list order, e.g. a step moved to index
        // 0 becomes step 1 under key Step0.
        while (i < this.steps.size()) {
            DetailLine detailLine = (DetailLine) this.steps.get(i);
            // steps are numbered from 1, their keys from 0
            detailLine.stepNumber = 1 + i;
            detailLine.writeTo("Step" + i, eventSource);
            i++;
        }
        this.outputNode.addChild(eventSource);
    }

    /**
     * Reads children by this id and by the id fields, so paymentId, selectedPaymentId, both
     * partial-fare ids and jobTypeId must already hold their stored values; all four payment
     * objects and the job type are created even when their id is 0.
     */
    @Override
    public final void loadChildren(SQLiteDatabase database) {
        DetailLine detailLine = new DetailLine();
        detailLine.jobDetailId = this.id;
        this.steps = detailLine.loadList(database, "");
        Contact contact = new Contact();
        contact.jobDetailId = this.id;
        this.options = contact.loadList(database, "");
        this.payment = new TaxiMessage(this.paymentId, database);
        this.selectedPayment = new TaxiMessage(this.selectedPaymentId, database);
        this.partialFarePayment = new TaxiMessage(this.partialFarePaymentId, database);
        this.selectedPartialFarePayment = new TaxiMessage(this.selectedPartialFarePaymentId, database);
        this.jobType = new JobType(this.jobTypeId, database, "JobType");
    }

    /**
     * Deletes steps, options, then the payments and job type, returning false at the first failure
     * and leaving the remaining children in place; steps and options must be non-null.
     */
    @Override
    public final boolean deleteChildren(SQLiteDatabase database) {
        Iterator it = this.steps.iterator();
        while (it.hasNext()) {
            if (!((DetailLine) it.next()).delete(database)) {
                return false;
            }
        }
        Iterator it2 = this.options.iterator();
        while (it2.hasNext()) {
            if (!((Contact) it2.next()).delete(database)) {
                return false;
            }
        }
        // Payments and the job type may be null, as clearValues leaves some of them, and are then
        // skipped.
        DatabaseRecord databaseRecord = this.payment;
        if (databaseRecord != null && !databaseRecord.delete(database)) {
            return false;
        }
        DatabaseRecord databaseRecord2 = this.partialFarePayment;
        if (databaseRecord2 != null && !databaseRecord2.delete(database)) {
            return false;
        }
        DatabaseRecord databaseRecord3 = this.jobType;
        if (databaseRecord3 != null && !databaseRecord3.delete(database)) {
            return false;
        }
        DatabaseRecord databaseRecord4 = this.selectedPartialFarePayment;
        if (databaseRecord4 != null && !databaseRecord4.delete(database)) {
            return false;
        }
        DatabaseRecord databaseRecord5 = this.selectedPayment;
        return databaseRecord5 == null || databaseRecord5.delete(database);
    }

    /**
     * Sets the defaults a new or reset record starts from: empty strings, zero ids and counts,
     * fresh step and option lists, and -1 for selectedFare, taximeterFare and editedPartialFare.
     */
    @Override
    public final void clearValues() {
        this.note = "";
        this.clientName = "";
        this.contactText = "";
        this.fare = 0.0d;
        this.customFare = 0.0d;
        this.distance = 0.0f;
        this.costCenter = "";
        this.paymentId = 0L;
        this.selectedPaymentId = 0L;
        this.partialFarePaymentId = 0L;
        this.selectedPartialFarePaymentId = 0L;
        this.contactId = 0L;
        this.clientId = 0L;
        this.jobTypeId = 0L;
        this.fileCount = 0;
        this.wasMedicalPerceptionAdded = 0;
        this.leadTime = 0;
        this.selectedFare = -1;
        this.taximeterFare = -1.0d;
        this.partialFare = 0.0d;
        this.editedPartialFare = -1.0d;
        this.steps = new ArrayList(5);
        this.options = new ArrayList(10);
        this.payment = null;
        this.selectedPayment = null;
        this.selectedPartialFarePayment = null;
        this.extendedValues = "";
    }

    /**
     * Each getter is passed the field's current value as its default, so the values clearValues
     * set remain wherever no stored value replaces them.
     */
    @Override
    public final void readStoredValues() {
        this.note = getString("Note", this.note);
        this.contactText = getString("ContactText", this.contactText);
        this.fare = getDouble("Fare", this.fare);
        this.distance = readFloat("Distance", this.distance);
        this.costCenter = getString("CostCenter", this.costCenter);
        this.paymentId = getLong("PaymentID", this.paymentId);
        this.contactId = getLong("ContactID", this.contactId);
        // getInt takes the default first and the key second, unlike getString, getLong and
        // getDouble.
        this.leadTime = getInt(this.leadTime, "LeadTime");
        this.extendedValues = getString("ExtendedValues", this.extendedValues);
        this.customFare = getDouble("CustomFare", this.customFare);
        this.selectedFare = getInt(this.selectedFare, "SelectedFare");
        this.selectedPaymentId = getLong("SelectedPaymentID", this.selectedPaymentId);
        this.partialFarePaymentId = getLong("PartialFarePaymentID", this.partialFarePaymentId);
        this.selectedPartialFarePaymentId = getLong("SelectedPartialFarePaymentID", this.selectedPartialFarePaymentId);
        this.taximeterFare = getDouble("TaximeterFare", this.taximeterFare);
        this.jobTypeId = getLong("JobTypeID", this.jobTypeId);
        this.fileCount = getInt(this.fileCount, "FileCount");
        this.wasMedicalPerceptionAdded = getInt(this.wasMedicalPerceptionAdded, "WasMedicalPerceptionAdded");
        this.partialFare = getDouble("PartialFare", this.partialFare);
        this.editedPartialFare = getDouble("EditedPartialFare", this.editedPartialFare);
        this.clientId = getLong("ClientID", this.clientId);
        this.clientName = getString("ClientName", this.clientName);
        if (!StringUtils.isNullOrEmpty(this.extendedValues)) {
            // the extended values are only read here, their results are not kept
            try {
                EventSource extended = AppUtils.parse(this.extendedValues);
                extended.getInt(0, "CustomerGroup");
                extended.getInt(0, "TripSequence");
                extended.getInt(0, "EmptyBoxCount");
                extended.getInt(0, "LabelCount");
                extended.getInt(0, "ReturnsCount");
                extended.getInt(0, "PackageStickerCount");
                extended.getInt(0, "PackageLabelCount");
            } catch (Exception e) {
                // A parse failure is only logged; the fields read above keep their values.
                AppLog.error(this.tableName, "extendedValues", e);
            }
        }
    }

    @Override
    public final ArrayList select(SQLiteDatabase database, String where) {
        return queryList(selectQuery(where), null, database);
    }

    @Override
    public final DatabaseRecord createFromCursor(Cursor cursor, SQLiteDatabase database) {
        return new JobDetail("JobDetail", cursor, database);
    }

    @Override
    public final boolean saveChildRows(SQLiteDatabase database) {
        // The steps stored under this id give way to these, so a job received again has each step once.
        database.delete("Step", "JobDetailID = ?", new String[]{String.valueOf(this.id)});
        // Each step and option is saved with this id in JobDetailID; the first failure returns
        // false and leaves the children already written in place.
        Iterator it = this.steps.iterator();
        while (it.hasNext()) {
            if (!((DetailLine) it.next()).saveForParent(this.id, database, "JobDetailID")) {
                return false;
            }
        }
        Iterator it2 = this.options.iterator();
        while (it2.hasNext()) {
            if (!((Contact) it2.next()).saveForParent(this.id, database, "JobDetailID")) {
                return false;
            }
        }
        // A payment with id 0 is none chosen: it has no row to write.
        TaxiMessage taxiMessage = this.payment;
        if (taxiMessage != null && taxiMessage.id != 0L && !taxiMessage.save(database)) {
            return false;
        }
        TaxiMessage taxiMessage2 = this.partialFarePayment;
        if (taxiMessage2 != null && taxiMessage2.id != 0L && !taxiMessage2.save(database)) {
            return false;
        }
        // The job type is saved whatever its id, unlike the payments, which need a nonzero id.
        DatabaseRecord databaseRecord = this.jobType;
        if (databaseRecord != null && !databaseRecord.save(database)) {
            return false;
        }
        TaxiMessage taxiMessage3 = this.selectedPartialFarePayment;
        if (taxiMessage3 != null && taxiMessage3.id != 0L && !taxiMessage3.save(database)) {
            return false;
        }
        TaxiMessage taxiMessage4 = this.selectedPayment;
        return taxiMessage4 == null || taxiMessage4.id == 0L || taxiMessage4.save(database);
    }

    /**
     * Values are bound by position, not by name, so this order must match the columns of the
     * statement being filled; a new field needs its bind at the matching position. distance is
     * bound as a double and the int fields as longs.
     */
    @Override
    public final void bindValues() {
        bindString(this.note);
        bindString(this.contactText);
        bindDouble(this.fare);
        bindDouble(this.distance);
        bindString(this.costCenter);
        bindLong(this.paymentId);
        bindLong(this.contactId);
        bindLong(this.leadTime);
        bindString(this.extendedValues);
        bindDouble(this.customFare);
        bindLong(this.selectedFare);
        bindLong(this.selectedPaymentId);
        bindLong(this.partialFarePaymentId);
        bindLong(this.selectedPartialFarePaymentId);
        bindDouble(this.taximeterFare);
        bindLong(this.jobTypeId);
        bindLong(this.fileCount);
        bindLong(this.wasMedicalPerceptionAdded);
        bindDouble(this.partialFare);
        bindDouble(this.editedPartialFare);
        bindLong(this.clientId);
        bindString(this.clientName);
    }

    /**
     * Reads only the fields a received job carries, then builds the nested objects; fields not
     * read here, such as selectedFare, taximeterFare and the selected payment ids, keep their
     * current values.
     */
    @Override
    public final void readFromMap() {
        this.note = getString("Note", this.note);
        this.contactText = getString("ContactText", this.contactText);
        this.fare = getDouble("Fare", this.fare);
        this.distance = readFloat("Distance", this.distance);
        this.costCenter = getString("CostCenter", this.costCenter);
        this.leadTime = getInt(this.leadTime, "LeadTime");
        this.contactId = getLong("ContactID", this.contactId);
        this.extendedValues = getString("ExtendedValues", this.extendedValues);
        this.partialFare = getDouble("PartialFare", this.partialFare);
        this.fileCount = getInt(this.fileCount, "FileCount");
        HashMap hashMap = this.values;
        // Payment0 takes precedence over Payment: a map with both uses Payment0, and a map with
        // only a Payment node that lacks entries falls to the name branch below.
        EventSource eventSource = (EventSource) hashMap.get("Payment0");
        if (eventSource == null) {
            eventSource = (EventSource) hashMap.get("Payment");
            if (eventSource != null && eventSource.entries == null) {
                // a payment without entries is read by its name only
                eventSource = null;
            }
        }
        // With no payment node, a payment is made from the Payment text and given this record's
        // id, so paymentId equals id; e.g. record 42 gets payment 42, named by that text.
        if (eventSource == null) {
            String paymentName = getString("Payment", "");
            if (paymentName != null) {
                TaxiMessage taxiMessage = new TaxiMessage(this.id);
                this.payment = taxiMessage;
                this.paymentId = this.id;
                taxiMessage.name = paymentName;
            }
        } else {
            TaxiMessage taxiMessage3 = new TaxiMessage(eventSource);
            this.payment = taxiMessage3;
            this.paymentId = taxiMessage3.id;
        }
        // When this node is absent, partialFarePayment and its id keep their previous values.
        EventSource eventSource2 = (EventSource) hashMap.get("PartialFarePayment");
        if (eventSource2 != null) {
            TaxiMessage taxiMessage2 = new TaxiMessage(eventSource2);
            this.partialFarePayment = taxiMessage2;
            this.partialFarePaymentId = taxiMessage2.id;
        }
        // Client fields come from the nested Client node, and each keeps its current value when it
        // is missing there.
        EventSource eventSource3 = (EventSource) hashMap.get("Client");
        if (eventSource3 != null) {
            this.clientId = eventSource3.getLong("ClientID", this.clientId);
            this.clientName = eventSource3.getString("Name", this.clientName);
        }
        // Factory kind 0 builds the Steps entries and kind 1 the Options entries.
        ObjectFactory objectFactory = new ObjectFactory(this, 0);
        this.steps = readList(hashMap, "Steps", objectFactory);
        ObjectFactory objectFactory2 = new ObjectFactory(this, 1);
        this.options = readList(hashMap, "Options", objectFactory2);
        long readJobTypeId = getLong("JobTypeID", this.jobTypeId);
        this.jobTypeId = readJobTypeId;
        // A job type object is made only for a positive id, named from the JobType text with an
        // empty-string default; otherwise jobType is left as it was.
        if (readJobTypeId > 0) {
            String jobTypeName = getString("JobType", "");
            JobType jobDetail2 = new JobType("JobType", this.jobTypeId);
            jobDetail2.name = jobTypeName;
            this.jobType = jobDetail2;
        }
    }

    /**
     * Uses the app-wide partial fare setting to decide whether a deposit may replace the selected
     * fare.
     */
    public final double getFare() {
        return getFareFor(AppContext.instance.partialFareSetting.isEnabled());
    }

    /**
     * With usePartialFare and a payment of type 2 or 3, a positive edited deposit wins; with no
     * edit (-1), a positive partialFare wins; every other case uses selectedFare. E.g. type 2,
     * editedPartialFare -1 and partialFare 15 give 15, while editedPartialFare 0 ignores
     * partialFare and, with selectedFare 1, returns fare. A payment must be set when
     * usePartialFare is true.
     */
    public final double getFareFor(boolean usePartialFare) {
        if (usePartialFare) {
            int paymentType = getPayment().type;
            if (paymentType == 2 || paymentType == 3) {
                double edited = this.editedPartialFare;
                if (edited > -1.0d) {
                    if (edited > 0.0d) {
                        return edited;
                    }
                } else {
                    double partial = this.partialFare;
                    if (partial > 0.0d) {
                        return partial;
                    }
                }
            }
        }
        int selected = this.selectedFare;
        return selected != 0 ? selected != 1 ? selected != 2 ? 0.0d : this.customFare : this.fare : this.taximeterFare;
    }

    /**
     * Unlike getFareFor, an edited value of 0 is returned as is; only -1 or less falls back to
     * partialFare.
     */
    public final double getEditedOrPartialFare() {
        double edited = this.editedPartialFare;
        return edited > -1.0d ? edited : this.partialFare;
    }

    /**
     * A selected partial-fare payment replaces the received one only when its id is above 0.
     */
    public final TaxiMessage getPartialFarePayment() {
        TaxiMessage taxiMessage = this.selectedPartialFarePayment;
        if (taxiMessage != null && taxiMessage.id > 0) {
            return taxiMessage;
        }
        return this.partialFarePayment;
    }

    /**
     * Same rule for the main payment: selectedPayment wins only with a positive id, else payment,
     * which may be null.
     */
    public final TaxiMessage getPayment() {
        TaxiMessage taxiMessage = this.selectedPayment;
        return taxiMessage != null && taxiMessage.id > 0 ? taxiMessage : this.payment;
    }
    /** The amount the passenger pays in cash: the fare that applies. */
    public final double getCashAmount() {
        return getFare();
    }

    /** The payment that applies, and whether it is cash (payment type 1). */
    public final PaymentMethod getPaymentMethod() {
        return new PaymentMethod(getPayment());
    }

    /**
     * The totals the receipt text shows: the fare that applies, the deposit (partial fare, 0 when
     * none) and what remains to be paid.
     */
    public final double[] getTotals() {
        // E.g. with partial fare enabled, payment type 2, partialFare 15 and no edit, total and
        // deposit are both 15 and 0 remains; without the setting, selectedFare 1 and fare 40 give
        // 40, 15, 25.
        double total = getFare();
        // Math.max keeps a negative partialFare from raising the remainder.
        double deposit = Math.max(0.0d, getEditedOrPartialFare());
        return new double[]{total, deposit, total - deposit};
    }
}
