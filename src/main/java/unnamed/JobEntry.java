package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The stored entry of a job (one row per JobID): its status, price, receipt data and text, and
 * its detail row.
 */
public final class JobEntry extends DatabaseRecord {
    public long jobId;
    public int status;
    public double price;
    public String receiptData;
    public String receiptText;
    public JobEntryDetail detail;

    public JobEntry(String tableName, long id) {
        super(tableName, id);
    }

    public JobEntry(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new JobEntry(tableName, cursor, db);
    }

    @Override
    public final void readFields() {
        jobId = getLong("JobID", jobId);
        status = getInt(status, "Status");
        price = getDouble("Price", price);
        receiptData = getString("ReceiptData", receiptData);
        receiptText = getString("ReceiptText", receiptText);
    }

    @Override
    public final void putFields() {
        putLong("JobID", jobId);
        putInt(status, "Status");
        putDouble("Price", price);
        putString("ReceiptData", receiptData);
        putString("ReceiptText", receiptText);
    }
}
