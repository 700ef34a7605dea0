/*
 * Reads one field of a DatabaseRecord as a typed value from one of two sources: kind 0 reads the
 * record's cursor at its column index, and any other kind parses the record's entry text. On bad
 * text, the int, long and float paths throw NumberFormatException and the date path throws
 * ParseException.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ValueAccessor implements FieldValue {
    public final int kind;
    public final DatabaseRecord source;

    /**
     * kind is fixed at construction, so each accessor always reads from the same source.
     */
    public ValueAccessor(DatabaseRecord databaseRecord, int kind) {
        this.kind = kind;
        this.source = databaseRecord;
    }

    @Override
    public final float getFloat() {
        DatabaseRecord databaseRecord = this.source;
        switch (this.kind) {
            case 0:
                return databaseRecord.cursor.getFloat(databaseRecord.columnIndex);
            default:
                // A comma decimal separator is turned into a dot first, so "3,5" yields 3.5; the
                // int and long paths accept no such separator.
                return Float.parseFloat(databaseRecord.entry.text.replace(',', '.'));
        }
    }

    @Override
    public final int getInt() {
        DatabaseRecord databaseRecord = this.source;
        switch (this.kind) {
            case 0:
                return databaseRecord.cursor.getInt(databaseRecord.columnIndex);
            default:
                return Integer.parseInt(databaseRecord.entry.text);
        }
    }

    @Override
    public final String getString() {
        DatabaseRecord databaseRecord = this.source;
        switch (this.kind) {
            case 0:
                return databaseRecord.cursor.getString(databaseRecord.columnIndex);
            default:
                return databaseRecord.entry.text;
        }
    }

    @Override
    public final double getDouble() {
        DatabaseRecord databaseRecord = this.source;
        switch (this.kind) {
            case 0:
                return databaseRecord.cursor.getDouble(databaseRecord.columnIndex);
            default:
                return StringUtils.parseDouble(databaseRecord.entry.text);
        }
    }

    @Override
    public final Date getDate() throws ParseException {
        DatabaseRecord databaseRecord = this.source;
        switch (this.kind) {
            case 0:
                String string = databaseRecord.cursor.getString(databaseRecord.columnIndex);
                // "0" or an empty string both mean no date and give the epoch, Date(0). Any other
                // text must match the day-first pattern with seconds, read in the default locale.
                return (string.equals("0") || string.isEmpty()) ? new Date(0L) : new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).parse(string);
            default:
                String text = databaseRecord.entry.text;
                // Text with a hyphen is read as year-month-day with two fraction-of-second digits;
                // anything else uses the same day-first pattern as the cursor path.
                return text.contains("-") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.getDefault()).parse(databaseRecord.entry.text) : new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).parse(databaseRecord.entry.text);
        }
    }

    @Override
    public final long getLong() {
        DatabaseRecord databaseRecord = this.source;
        switch (this.kind) {
            case 0:
                return databaseRecord.cursor.getLong(databaseRecord.columnIndex);
            default:
                return Long.parseLong(databaseRecord.entry.text);
        }
    }
}
