package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

/**
 * A record for the <b>Job</b> table.
 */
public final class JobRecord extends DatabaseRecord
{
    /**
     * Table name used by every constructor here that does not take one.
     */
    private static final String RS = "Job";

    public String phone;
    public long   tourId;
    public String callerText;
    public String dispatcher;

    public String changeLog;

    public double vatAmount;
    public double vatValue;

    public double tips;

    public long   waitingTime;
    public long   transactionId;
    public long   fileId;
    public long   jobDetailId;

    public int addedByDriver;
    public int source;
    public int jobStateChronicId;
    public int userJobStateChronicId;
    public int lastSequenceCustomStateId;

    public String missingOptions;
    public String foreignJobId;
    public boolean isNotInDispatchRadius;

    public Date pickUpDate;
    public Date realPickUpDate;
    public Date dropOffDate;

    public int receiptOutput;
    public int contactAddedByDriver;
    public int showAlert;

    public String digitalReceiptGuid;
    /** The receipt's data and the text built from it and the fare totals when the job is finished. */
    public String receiptData;
    public String receiptText;
    public String payTransactionGuid;

    public String driverNote;
    /** Text added to the driver note by the app, sent with the next job update. */
    public String driverNoteAddition;

    public int currentJobFinishingStep;

    public JobDetail          jobDetailRecord;
    public FileRecord         fileRecord;
    public PaymentTransaction paymentTransactionRecord;

    public boolean isPending;

    /**
     * Default constructor.
     */
    public JobRecord()
    {
        super(RS, 0);
    }

    /**
     * Constructor with a table name and an int argument.
     * @param rs    The table name.
     * @param value The int argument passed on.
     */
    public JobRecord(String rs, int value)
    {
        super(rs, value);
    }

    /**
     * Constructor used during cursor fetching.
     * @param rs     The table name.
     * @param c      The cursor.
     * @param db     The database.
     */
    public JobRecord(String rs, Cursor c, SQLiteDatabase db)
    {
        super(rs, c, db);
    }

    /**
     * Constructor used for EventSource.
     * @param eventSource The initializer.
     */
    public JobRecord(EventSource eventSource)
    {
        super(RS, eventSource);
    }

    /**
     * Constructor used for a reference.
     * @param  uuid The uuid of this record.
     */
    public JobRecord(long uuid)
    {
        super(RS, uuid);
    }

    /**
     * Construct this Record by querying the sqlite3 database.
     * @param  uuid The unique id of this Record.
     * @param  db   The database.
     */
    public JobRecord(long uuid, SQLiteDatabase db)
    {
        super(uuid, db, RS);
    }

    /**
     * Creates a new record from the cursor.
     * @param  c    The cursor.
     * @param  db   The database.
     * @return The new record.
     */
    @Override
    public final DatabaseRecord fromCursor(Cursor c, SQLiteDatabase db)
    {
        return new JobRecord(RS, c, db);
    }

    /*
     * Reset this
     */
    @Override
    public final void reset()
    {
        // Epoch 0 marks the three job dates as unset, while the creation date starts at the
        // current time.
        pickUpDate = new Date(0);
        dropOffDate = new Date(0);
        realPickUpDate = new Date(0);
        createDate = new Date(); //now

        jobDetailId = 0;
        source = 0;
        jobStateChronicId = 0;
        userJobStateChronicId = 0;
        receiptOutput = 0;
        lastSequenceCustomStateId = 0;
        fileId = 0;
        addedByDriver = 0;
        contactAddedByDriver = 0;
        showAlert = 0;
        tourId = 0;

        jobDetailRecord = null;
        fileRecord = null;
        transactionId = 0;
        paymentTransactionRecord = null;

        dispatcher = "";
        phone = "";
        driverNote = "";
        driverNoteAddition = "";
        changeLog = "";
        callerText = "";
        digitalReceiptGuid = "";
        payTransactionGuid = "";
        foreignJobId = "";
        missingOptions = "";

        vatAmount = 0d;
        // -1 marks the VAT value as unset; serializeFields writes VatValue only when it is above
        // -1.
        vatValue = -1d;

        tips = 0d;

        waitingTime = 0;
        currentJobFinishingStep = 0;

        isPending = false;
        isNotInDispatchRadius = false;
    }

    /**
     * Check if the related records of this are consistent.
     * @param  db   The database.
     * @return        True if all present related records pass the check.
     */
    @Override
    public final boolean isConsistent(SQLiteDatabase db)
    {
        // Calls deleteById on each present related record, in the order file, job detail, payment
        // transaction. A false result stops the chain, so the later records are not processed.
        return (fileRecord == null || fileRecord.deleteById(db)) && (jobDetailRecord == null || jobDetailRecord.deleteById(db)) && (paymentTransactionRecord == null || paymentTransactionRecord.deleteById(db));
    }

    /**
     * Save the related records of this before its own row: the ones isConsistent deletes with it.
     * @param  db   The database.
     * @return        True if all present related records were saved.
     */
    @Override
    public final boolean saveRelations(SQLiteDatabase db)
    {
        return (fileRecord == null || fileRecord.save(db)) && (jobDetailRecord == null || jobDetailRecord.save(db)) && (paymentTransactionRecord == null || paymentTransactionRecord.save(db));
    }

    /**
     * Check if we can delete the records associated with this.
     * @param  db   The database.
     * @return      True if there is no job detail or the job detail can be removed.
     */
    @Override
    public final boolean isRemovable(SQLiteDatabase db)
    {
        // A missing job detail counts as removable.
        return jobDetailRecord == null || jobDetailRecord.canDelete(db);
    }

    /**
     * Load the related records from the database.
     * @param db The database.
     */
    @Override
    public final void loadRelations(SQLiteDatabase db)
    {
        // Load JobDetail
        jobDetailRecord = new JobDetail(jobDetailId, db, "JobDetail");
        jobDetailRecord.loadChildren(db);
        // The job detail is always loaded, even when jobDetailId is 0. File and transaction are
        // loaded only for positive ids; otherwise they keep their previous value, which is null
        // after reset.
        if (fileId > 0)
        {
            fileRecord = new FileRecord(fileId, db);
        }
        if (transactionId > 0)
        {
            paymentTransactionRecord = new PaymentTransaction(transactionId, db, "PaymentTransaction");
        }
    }

    /**
     * Write the fields of this to the output.
     */
    @Override
    public final void serializeFields()
    {
        //@formatter:off
        // date
        writeDate(pickUpDate, "PickUpDate");
        writeString("Phone", phone);

        // foreign
        if (jobDetailRecord != null)
        {
            // Related records are nested under their own element names, and only when they are
            // loaded.
            jobDetailRecord.writeTo("JobDetail", output);
        }
        if (fileRecord != null)
        {
            fileRecord.writeTo("File", output);
        }
        if (paymentTransactionRecord != null)
        {
            paymentTransactionRecord.writeTo("PaymentTransaction", output);
        }

        // VatAmount is always written. WaitingTime below is held in milliseconds and written in
        // whole minutes, truncated: 150000 ms gives 2.
        writeDouble("VatAmount", vatAmount);
        if(vatValue > -1) {
            writeDouble("VatValue", vatValue);
        }
        // milliseconds to minutes
        writeLong("WaitingTime", (waitingTime / 60) / 1000);
        //@formatter:on
    }

    /**
     * Mapping the fields of this, if possible.
     */
    @Override
    public final void readFields()
    {
        //@formatter:off
        // varchar
        this.phone = getString("Phone", this.phone);
        // Every read passes the current value as its fallback. readInt and readDate take the value
        // first, while readString, readLong and readDouble take the name first.
        this.driverNote = getString("DriverNote", this.driverNote);
        this.changeLog = getString("ChangeLog", this.changeLog);
        // date
        this.pickUpDate = readDate(this.pickUpDate, "PickUpDate");
        this.dropOffDate = readDate(this.dropOffDate, "DropOffDate");
        this.createDate = readDate(this.createDate, "CreateDate");
        // numbers, FKs
        this.jobDetailId = getLong("JobDetailID", this.jobDetailId);
        this.jobStateChronicId = getInt(this.jobStateChronicId, "JobStateChronicID");
        this.userJobStateChronicId = getInt(this.userJobStateChronicId, "UserJobStateChronicID");
        this.receiptOutput = getInt(this.receiptOutput, "ReceiptOutput");
        this.fileId = getLong("FileID", this.fileId);
        this.addedByDriver = getInt(this.addedByDriver, "AddedByDriver");
        this.contactAddedByDriver = getInt(this.contactAddedByDriver, "ContactAddedByDriver");
        this.showAlert = getInt(this.showAlert, "ShowAlert");
        this.tourId = getLong("TourID", this.tourId);

        // strings and numbers
        this.callerText = getString("CallerText", this.callerText);
        this.source = getInt(this.source, "Source");
        // The key starts with a lowercase letter, unlike the others. Changing its case changes
        // which input field is read.
        this.transactionId = getLong("transactionID", this.transactionId);
        this.dispatcher = getString("Dispatcher", this.dispatcher);

        this.vatAmount = getDouble("VatAmount", this.vatAmount);
        this.vatValue = getDouble("VatValue", this.vatValue);
        this.tips = getDouble("Tips", this.tips);
        // Read as stored, with no unit conversion. readFromEventSource turns minutes into
        // milliseconds (5 becomes 300000), and serializeFields turns them back into minutes.
        this.waitingTime = getLong("WaitingTime", this.waitingTime);
        this.currentJobFinishingStep = getInt(this.currentJobFinishingStep,"CurrentJobFinishingStep");
        this.lastSequenceCustomStateId = getInt(this.lastSequenceCustomStateId,"LastSequenceCustomStateID");

        this.realPickUpDate = readDate(this.realPickUpDate, "RealPickUpDate");
        this.digitalReceiptGuid = getString("DigitalReceiptGuid", this.digitalReceiptGuid);
        this.payTransactionGuid = getString("PayTransactionGuid", this.payTransactionGuid);
        this.foreignJobId = getString("ForeignJobID", this.foreignJobId);
        //@formatter:on
    }

    /**
     * Check the fields of this Record.
     */
    @Override
    public final void validateFields()
    {
        //@formatter:off
        checkString(phone);
        checkString(driverNote);
        checkString(changeLog);
        writeDate(pickUpDate);
        writeDate(dropOffDate);
        writeDate(createDate);
        checkLong(jobDetailId);
        // Int fields are widened and checked with checkLong.
        checkLong(jobStateChronicId);
        checkLong(userJobStateChronicId);
        checkLong(receiptOutput);
        checkLong(fileId);
        checkLong(addedByDriver);
        checkLong(contactAddedByDriver);
        checkLong(showAlert);
        checkLong(tourId);
        checkString(callerText);
        checkLong(source);
        checkLong(transactionId);
        checkString(dispatcher);
        checkDouble(vatAmount);
        checkDouble(vatValue);
        checkDouble(tips);
        checkLong(waitingTime);
        checkLong(currentJobFinishingStep);
        checkLong(lastSequenceCustomStateId);
        writeDate(realPickUpDate);
        checkString(digitalReceiptGuid);
        checkString(payTransactionGuid);
        checkString(foreignJobId);
        //@formatter:on
    }

    /**
     * @return The pick-up time minus the lead time (in minutes) of its <b>JobDetail</b>, in milliseconds.
     */
    public long getAdjustedPickUpTime()
    {
        // Requires jobDetailRecord to be set. Lead time is in minutes: 15 subtracts 900000 ms, so
        // a 10:30 pick-up gives 10:15.
        return pickUpDate.getTime() - jobDetailRecord.leadTime * 60000L;
    }

    /**
     * @return Is this job added by driver?
     */
    public boolean isAddedByDriver()
    {
        // Only exactly 1 counts; any other value reads as false.
        return addedByDriver == 1;
    }

    /**
     * @return Whether this job is new or has no job detail id yet.
     */
    public boolean isUnsaved()
    {
        // A jobDetailId of 0 is the value left by reset.
        return this.isNew || this.jobDetailId == 0;
    }

    /** Whether the job is under way: in progress (7). */
    public boolean isActive()
    {
        return this.userJobStateChronicId == 7;
    }

    /** Whether a receipt can go to the job's phone by WhatsApp. */
    public boolean hasWhatsAppContact()
    {
        return !StringUtils.isEmpty(phone);
    }

    public boolean isNotFoundInDb()
    {
        return isUnsaved();
    }

    public boolean isUnflagged()
    {
        return isUnsaved();
    }

    public boolean isSourceWithoutForeignId()
    {
        // True only for source 11 with a non-empty foreignJobId.
        return this.source == 11
               && !StringUtils.isEmpty(this.foreignJobId);
    }

    /**
     * Read the fields of this from the eventSource.
     */
    @Override
    public final void readFromEventSource()
    {
        // The record id is taken from JobDetailID, not from a separate job id.
        id = getLong("JobDetailID", id);
        phone = getString("Phone", phone);
        driverNote = getString("DriverNote", driverNote);
        pickUpDate = readDate(pickUpDate, "PickUpDate");
        dropOffDate = readDate(dropOffDate, "DropOffDate");
        jobStateChronicId = getInt(jobStateChronicId, "JobStateChronicID");
        // Without the flag this becomes 0, dropping any earlier value. isNotInDispatchRadius below
        // keeps its earlier value instead.
        addedByDriver = children.containsKey("AddedByDriver") ? getString("AddedByDriver", "").equalsIgnoreCase("true") ? 1 : 0 : 0;
        tourId = getLong("TourID", tourId);
        callerText = getString("CallerText", callerText);
        dispatcher = getString("Dispatcher", dispatcher);
        source = getInt(source, "Source");
        vatAmount = getDouble("VatAmount", vatAmount);
        vatValue = getDouble("VatValue", vatValue);
        // minutes to milliseconds
        waitingTime = children.containsKey("WaitingTime") ? getLong("WaitingTime", waitingTime) * 60 * 1000 : waitingTime;
        foreignJobId = getString("ForeignJobID", foreignJobId);
        payTransactionGuid = getString("PayTransactionGuid", payTransactionGuid);
        digitalReceiptGuid = getString("DigitalReceiptGuid", digitalReceiptGuid);
        missingOptions = getString("MissingOptions", missingOptions);
        isNotInDispatchRadius = children.containsKey("IsNotInDispatchRadius") ? getString("IsNotInDispatchRadius", "").equalsIgnoreCase("true") : isNotInDispatchRadius;
        EventSource eventSource = (EventSource) children.get("JobDetail");
        if (eventSource != null)
        {
            // The detail is built with this record's id and then supplies jobDetailId.
            jobDetailRecord = new JobDetail(eventSource, id);
            jobDetailId = jobDetailRecord.id;
        }
        eventSource = (EventSource) children.get("State");
        if (eventSource != null)
        {
            // Runs after the read of JobStateChronicID above, so a State child overrides it.
            jobStateChronicId = (int) new JobStateInfo(eventSource).stateChronicId;
        }
        eventSource = (EventSource) children.get("Vehicle");
        if (eventSource != null)
        {
            new VehicleRecord(eventSource);
        }
    }

    @Override
    public final String toString()
    {
        // Identifies the job by jobDetailId, not by id.
        return "Job:" + this.jobDetailId;
    }

    /**
     * List the rows in this Record given the sql WHERE clause, ordered by pick-up date.
     * @param  db   The database.
     * @param  sql WHERE clause.
     * @return  The resulting array list.
     */
    @Override
    public final ArrayList select(SQLiteDatabase db, String sql)
    {
        // PickUpDate is stored as yyyyMMddHHmmss text, so its text order is the order of pick-up
        // times.
        return queryList(selectQuery(sql).append(" ORDER BY PickUpDate ASC"), null, db);
    }
}
