package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

/**
 * One reading of the taximeter's counters at a moment (the "TaximeterDetailInfo" table): the start
 * or end of a taximeter event or shift. Events and shifts link to it by its row id.
 */
public final class EventHolder extends DbRecord {
    public double distance;
    public double amount;
    public long timeMovingForHire;
    public long timeMovingHired;
    public double forHireDistance;
    public double hiredDistance;
    public double extraAmount;
    public long waitingTime;
    public double waitingAmount;
    public String timSignature;
    public long timSequenceNumber;
    public long foreignId;
    public long number;

    public EventHolder() {
        super("TaximeterDetailInfo", 0L);
    }

    public EventHolder(Date createDate) {
        this();
        this.createDate = createDate;
    }

    public EventHolder(long id, SQLiteDatabase db) {
        super(id, db, "TaximeterDetailInfo");
    }

    /** The reading of a server node; parentId is the id of the event or shift that holds it. */
    public EventHolder(EventSource source, long parentId) {
        super("TaximeterDetailInfo", source);
    }

    public EventHolder(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new EventHolder("TaximeterDetailInfo", cursor, db);
    }

    @Override
    public final void putValues() {
        putDouble("TotalDistance", distance);
        putDouble("TotalAmount", amount);
        putLong("TimeMovingForHire", timeMovingForHire);
        putLong("TimeMovingHired", timeMovingHired);
        putDouble("ForHireDistance", forHireDistance);
        putDouble("HiredDistance", hiredDistance);
        putDouble("ExtraAmount", extraAmount);
        putLong("WaitingTime", waitingTime);
        putDouble("WaitingAmount", waitingAmount);
        putDate(createDate, "CreateDate");
        putString("TimSignature", timSignature);
        putLong("TimSequenceNumber", timSequenceNumber);
    }

    @Override
    public final void readFields() {
        distance = getDouble("TotalDistance", distance);
        amount = getDouble("TotalAmount", amount);
        timeMovingForHire = getLong("TimeMovingForHire", timeMovingForHire);
        timeMovingHired = getLong("TimeMovingHired", timeMovingHired);
        forHireDistance = getDouble("ForHireDistance", forHireDistance);
        hiredDistance = getDouble("HiredDistance", hiredDistance);
        extraAmount = getDouble("ExtraAmount", extraAmount);
        waitingTime = getLong("WaitingTime", waitingTime);
        waitingAmount = getDouble("WaitingAmount", waitingAmount);
        createDate = readDate(createDate, "CreateDate");
        timSignature = getString("TimSignature", timSignature);
        timSequenceNumber = getLong("TimSequenceNumber", timSequenceNumber);
    }

    @Override
    public final void serializeFields() {
        if (foreignId != 0) {
            writeLong("ForeignID", foreignId);
        }
        writeDouble("TotalDistance", distance);
        writeDouble("TotalAmount", amount);
        writeLong("TimeMovingForHire", timeMovingForHire);
        writeLong("TimeMovingHired", timeMovingHired);
        writeDouble("ForHireDistance", forHireDistance);
        writeDouble("HiredDistance", hiredDistance);
        writeDouble("ExtraAmount", extraAmount);
        writeLong("WaitingTime", waitingTime);
        writeDouble("WaitingAmount", waitingAmount);
        writeDate(createDate, "CreateDate");
        writeString("TimSignature", timSignature);
    }

    @Override
    public final void clearFields() {
        distance = 0.0;
        amount = 0.0;
        timeMovingForHire = 0L;
        timeMovingHired = 0L;
        forHireDistance = 0.0;
        hiredDistance = 0.0;
        extraAmount = 0.0;
        waitingTime = 0L;
        waitingAmount = 0.0;
        createDate = new Date(0L);
        timSignature = "";
        timSequenceNumber = 0L;
        foreignId = 0L;
        number = 0L;
    }
}
