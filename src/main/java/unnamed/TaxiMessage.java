package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * The payment of a fare, one row of the Payment table (Name, Type; the SettingPayment table was
 * copied from it). A job's node carries it as its "Payment" child, keyed by PaymentID.
 */
public final class TaxiMessage extends DatabaseRecord {
    public String name;
    public int type;

    public TaxiMessage(String tableName, long id) {
        super(tableName, id);
    }

    public TaxiMessage(long id) {
        super("Payment", id);
    }

    public TaxiMessage(long id, SQLiteDatabase database) {
        super(id, database, "Payment");
    }

    public TaxiMessage(EventSource source) {
        super("Payment", source);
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
    public final void writeValues() {
        this.writeString("Name", this.name);
        this.writeLong("Type", this.type);
    }

    @Override
    public final void resetFields() {
        this.name = "";
        this.type = 0;
    }
}
