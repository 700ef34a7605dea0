package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.Date;

/**
 * A user (driver or co-driver) as the server names them, stored in the table User.
 */
public class CoDriverItem extends DatabaseRecord implements Serializable {
    public String userName;
    public String password;
    public String name;
    public String displayName;
    public String signature;
    public long userId;
    public long codriverId;
    public long recordKey;
    public String shiftId;
    public Date breakBeginDate;

    public CoDriverItem() {
        super("User", 0L);
    }

    public CoDriverItem(String userName, long userId) {
        super("User", userId);
        this.userName = userName;
        this.userId = userId;
        this.codriverId = userId;
        this.recordKey = userId;
    }

    public CoDriverItem(EventSource source) {
        super("User", source);
    }

    public CoDriverItem(long userId, SQLiteDatabase database, String tableName) {
        super(userId, database, tableName);
    }

    @Override
    public void readFields() {
        userId = id;
        codriverId = id;
        recordKey = id;
        userName = getString("UserName", userName);
        name = getString("Name", name);
        displayName = name;
        signature = getString("Signature", signature);
        shiftId = getString("ShiftID", shiftId);
        // The time 0 is no running break, as the detail screen reads it.
        breakBeginDate = new Date(getLong("BreakBeginDate", 0L));
    }

    @Override
    public void putFields() {
        putString("UserName", userName);
        putString("Name", name);
        putString("Signature", signature);
        putString("ShiftID", shiftId);
        putLong("BreakBeginDate", breakBeginDate == null ? 0L : breakBeginDate.getTime());
    }
}
