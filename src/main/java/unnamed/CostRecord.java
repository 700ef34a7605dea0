/*
 * Database record for a cost entry linked to a cost type. readFields loads the values by column
 * name from a cursor row, while serializeFields and restoreFields map the same values to and from
 * an EventSource that carries a nested CostType child. loadRelations resolves costType from
 * costTypeId, and canUpdate and isRemovable both pass when no cost type is loaded. reset puts
 * every field back to zero or an empty string.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class CostRecord extends DatabaseRecord {
    public long costTypeId;
    public CostType costType;
    public double amount;
    public double quantity;
    public String note;
    public String documentNumber;
    public double speedometerValue;

    @Override
    public final void bindValues() {
        // Values are written in this fixed order, which is the same field order readFields and
        // serializeFields use.
        writeLong(costTypeId);
        writeDouble(amount);
        writeDouble(quantity);
        writeString(note);
        writeString(documentNumber);
        writeDouble(speedometerValue);
    }

    @Override
    public final ArrayList findWhere(SQLiteDatabase database, String filter) {
        // No selection arguments are passed, so any values must already be inside the text
        // selectQuery builds from filter.
        return this.queryList(selectQuery(filter), (String[]) null, database);
    }

    @Override
    public final boolean canUpdate(SQLiteDatabase database) {
        // A record without a loaded costType is always updatable; otherwise the cost type must be
        // valid in the database.
        return this.costType == null || this.costType.isValid(database);
    }

    @Override
    public final DatabaseRecord createFromCursor(Cursor cursor, SQLiteDatabase database) {
        return new CostRecord("Cost", cursor, database);
    }

    @Override
    public final void loadRelations(SQLiteDatabase database) {
        // Builds a fresh CostType from costTypeId, replacing any earlier one.
        this.costType = new CostType(this.costTypeId, database);
    }

    @Override
    public final void readFields() {
        this.costTypeId = this.getLong("CostTypeID", this.costTypeId);
        this.amount = this.getDouble("Amount", this.amount);
        this.quantity = this.getDouble("Quantity", this.quantity);
        this.note = this.getString("Note", this.note);
        this.documentNumber = this.getString("DocumentNumber", this.documentNumber);
        this.speedometerValue = this.getDouble("SpeedometerValue", this.speedometerValue);
    }

    @Override
    public final void serializeFields() {
        // The cost type is written as a nested CostType child rather than as its id, and only when
        // loaded; restoreFields reads it back from children.
        if (this.costType != null) {
            this.costType.writeTo("CostType", this.output);
        }
        this.writeDouble("Amount", this.amount);
        this.writeDouble("Quantity", this.quantity);
        this.writeString("Note", this.note);
        this.writeString("DocumentNumber", this.documentNumber);
        this.writeDouble("SpeedometerValue", this.speedometerValue);
    }

    @Override
    public final void restoreFields() {
        // costTypeId is taken from the nested cost type's id; without a CostType child, both
        // costType and costTypeId keep their current values.
        EventSource entity = (EventSource) this.children.get("CostType");
        if (entity != null) {
            this.costType = new CostType(entity);
            this.costTypeId = this.costType.id;
        }
        this.amount = this.getDouble("Amount", this.amount);
        this.quantity = this.getDouble("Quantity", this.quantity);
        this.note = this.getString("Note", this.note);
        this.documentNumber = this.getString("DocumentNumber", this.documentNumber);
        this.speedometerValue = this.getDouble("SpeedometerValue", this.speedometerValue);
    }

    public CostRecord(String tableName, EventSource importEntity) {
        super(tableName, importEntity);
    }

    @Override
    public final boolean isRemovable(SQLiteDatabase database) {
        // Passes this record's id together with the column name CostTypeID to the cost type's
        // check; a record with no cost type is always removable.
        return this.costType == null || this.costType.isValidForTour(this.id, database, "CostTypeID");
    }

    public CostRecord(String tableName, Cursor cursor, SQLiteDatabase database) {
        super(tableName, cursor, database);
    }

    @Override
    public final void reset() {
        // Note and document number reset to empty strings rather than null.
        this.costTypeId = 0L;
        this.costType = null;
        this.amount = 0.0;
        this.quantity = 0.0;
        this.note = "";
        this.documentNumber = "";
        this.speedometerValue = 0.0;
    }
}
