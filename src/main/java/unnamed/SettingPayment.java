package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A payment method the server allows, one row of the SettingPayment table (the columns of the
 * Payment table that it was copied from: Name, Type). The payment screens list them.
 */
public final class SettingPayment extends DatabaseRecord {
    public String name;
    public int type;

    public SettingPayment(long id) {
        super("SettingPayment", id);
    }

    /** A row the server sends. */
    public SettingPayment(EventSource source) {
        super("SettingPayment", source);
    }

    public SettingPayment(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new SettingPayment("SettingPayment", cursor, db);
    }

    @Override
    public final void readFields() {
        this.name = this.getString("Name", this.name);
        this.type = this.getInt(this.type, "Type");
    }

    @Override
    public final void putFields() {
        this.putString("Name", this.name);
        this.putInt(this.type, "Type");
    }

    @Override
    public final void resetFields() {
        this.name = "";
        this.type = 0;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
