/*
 * Database record for one payment, stored under the table name "PaymentTransaction". putValues and
 * readFields map the fields to named columns. writeFields emits them positionally.
 * readLegacyFields is used for rows that keep the amount in a TotalInCent column. clearFields
 * resets everything to empty strings, zero and the epoch date.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

public final class PaymentTransaction extends DbRecord
{
    public String terminalId;
    public long jobDetailId;
    public double amount;
    public String email;
    public Date timestamp;
    public String transactionId;
    public String currency;
    
    public PaymentTransaction() {
        super("PaymentTransaction", 0L);
    }
    
    public PaymentTransaction(final String s, final double n, final String transactionId, final JobRecord jobRecord, final String terminalId) {
        // Delegates to the four-argument constructor, then adds the terminal id, which that
        // constructor leaves unset.
        this(s, n, transactionId, jobRecord);
        this.terminalId = terminalId;
    }
    
    public PaymentTransaction(final String s, final double amount, final String transactionId, final JobRecord jobRecord) {
        // The first argument is the currency code; jobRecord must be non-null, since its id
        // becomes jobDetailId.
        super("PaymentTransaction", 0);
        this.amount = amount;
        this.currency = s;
        this.jobDetailId = jobRecord.id;
        this.transactionId = transactionId;
        // The timestamp is the moment of construction, not of any later save.
        this.timestamp = new Date();
    }
    
    public PaymentTransaction(final String s, final int n) {
        super(s, n);
    }
    
    public PaymentTransaction(final long n, final SQLiteDatabase sqLiteDatabase, final String s) {
        super(n, sqLiteDatabase, s);
    }
    
    public PaymentTransaction(final String s, final Cursor cursor, final SQLiteDatabase sqLiteDatabase) {
        super(s, cursor, sqLiteDatabase);
    }
    
    @Override
    public final void putValues() {
        this.putString("TransactionID", this.transactionId);
        this.putDouble("Amount", this.amount);
        this.putString("Currency", this.currency);
        this.putString("Email", this.email);
        this.putDate(this.timestamp, "Timestamp");
        this.putString("TerminalID", this.terminalId);
    }
    
    @Override
    public final ArrayList findAllOrdered(final SQLiteDatabase sqLiteDatabase, final String str) {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.selectQuery(str));
        sb.append(" ORDER BY PaylevenID ASC");
        return this.queryList(sb, null, sqLiteDatabase);
    }
    
    @Override
    public final DatabaseRecord fromCursor(final Cursor cursor, final SQLiteDatabase sqLiteDatabase) {
        // Each cursor row is rebuilt under the fixed table name, whatever name this instance was
        // built with.
        return new PaymentTransaction("PaymentTransaction", cursor, sqLiteDatabase);
    }
    
    @Override
    public final boolean isReady(final SQLiteDatabase sqLiteDatabase) {
        // No check is done; the table is always reported ready.
        return true;
    }
    
    @Override
    public final void prepareDatabase(final SQLiteDatabase sqLiteDatabase) {
    }
    
    @Override
    public final void readFields() {
        this.transactionId = this.getString("TransactionID", this.transactionId);
        this.amount = this.getDouble("Amount", this.amount);
        this.currency = this.getString("Currency", this.currency);
        this.email = this.getString("Email", this.email);
        this.timestamp = this.readDate(this.timestamp, "Timestamp");
        this.terminalId = this.getString("TerminalID", this.terminalId);
        this.jobDetailId = this.getLong("JobDetailID", this.jobDetailId);
    }
    
    @Override
    public final boolean isTableValid(final SQLiteDatabase sqLiteDatabase) {
        return true;
    }
    
    @Override
    public final void clearFields() {
        // Strings become "" rather than null, and the timestamp becomes Date(0), the epoch.
        this.transactionId = "";
        this.amount = 0.0;
        this.currency = "";
        this.jobDetailId = 0L;
        this.email = "";
        this.timestamp = new Date(0L);
        this.terminalId = "";
    }
    
    // Same as readFields, but the amount comes from the "TotalInCent" column
    @Override
    public final void readLegacyFields() {
        this.transactionId = this.getString("TransactionID", this.transactionId);
        // The TotalInCent value is stored into amount unchanged, with no scaling.
        this.amount = this.getDouble("TotalInCent", this.amount);
        this.currency = this.getString("Currency", this.currency);
        this.email = this.getString("Email", this.email);
        this.timestamp = this.readDate(this.timestamp, "Timestamp");
        this.terminalId = this.getString("TerminalID", this.terminalId);
        this.jobDetailId = this.getLong("JobDetailID", this.jobDetailId);
    }
    
    @Override
    public final void writeFields() {
        // Values go out without column names, so this sequence, transactionId first and
        // jobDetailId last, is the record's layout.
        this.writeString(this.transactionId);
        this.writeDouble(this.amount);
        this.writeString(this.currency);
        this.writeString(this.email);
        this.writeDate(this.timestamp);
        this.writeString(this.terminalId);
        this.writeLong(this.jobDetailId);
    }
}
