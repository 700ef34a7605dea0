package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A VAT rate the server allows, one row of the Vat table: its label and its rate in percent. The
 * VAT selection lists them.
 */
public final class Vat extends DatabaseRecord {
    public String label;
    public double value;

    public Vat() {
        super("Vat", 0L);
    }

    /** A row the server sends. */
    public Vat(EventSource source) {
        super("Vat", source);
    }

    public Vat(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new Vat("Vat", cursor, db);
    }

    @Override
    public final void readFields() {
        this.label = this.getString("Name", this.label);
        this.value = this.getDouble("Value", this.value);
    }

    @Override
    public final void putFields() {
        this.putString("Name", this.label);
        this.putDouble("Value", this.value);
    }

    @Override
    public final void resetFields() {
        this.label = "";
        this.value = 0d;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
