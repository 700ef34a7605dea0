/*
 * Maps one row of the Message table to fields, linking it to a file and a user both by id (fileId,
 * userId) and by loaded objects (FileRecord, CoDriverItem). It overrides DatabaseRecord hooks:
 * readFields pulls the scalar values, loadRelations builds the linked objects from the ids,
 * canSave saves those objects first, writeFields emits values in a fixed order, and restoreFields
 * rebuilds state from the values map.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

public final class MessageRecord extends DatabaseRecord {
    public long fileId;
    public long userId;
    public FileRecord file;
    public CoDriverItem user;
    public int messageType;
    public int isIncoming;
    public String fileData;

    public MessageRecord(String tableName, Cursor cursor, SQLiteDatabase database) {
        super(tableName, cursor, database);
    }

    public MessageRecord() {
        super("Message", 0L);
    }

    public MessageRecord(String tableName, int id) {
        super(tableName, id);
    }

    public MessageRecord(String tableName, EventSource eventSource) {
        super(tableName, eventSource);
    }

    @Override
    public final void beforeSave() {
    }

    @Override
    public final DatabaseRecord createFromCursor(Cursor cursor, SQLiteDatabase database) {
        // Always builds a Message-table record, whatever table name this instance holds.
        return new MessageRecord("Message", cursor, database);
    }

    @Override
    public final void loadRelations(SQLiteDatabase database) {
        // Rebuilds both linked objects from the stored ids, replacing any already attached.
        this.file = new FileRecord(this.fileId, database);
        this.user = new CoDriverItem(this.userId, database, "User");
    }

    @Override
    public final void readFields() {
        this.fileId = getLong("FileID", this.fileId);
        this.messageType = getInt(this.messageType, "MessageType");
        this.userId = getLong("UserID", this.userId);
        this.isIncoming = getInt(this.isIncoming, "IsIncomingMessage");
        this.createDate = readDate(this.createDate, "CreateDate");
    }

    @Override
    public final boolean canSave(SQLiteDatabase database) {
        // Saves the file before the user, and a null reference counts as saved. On success the
        // file's id is copied into fileId so writeFields stores the current key; the user is saved
        // only after the file succeeds, and either failure returns false.
        DatabaseRecord fileRecord = this.file;
        boolean fileSaved;
        if (fileRecord != null) {
            if (!fileRecord.save(database)) {
                fileSaved = false;
            } else {
                this.fileId = fileRecord.id;
                fileSaved = true;
            }
        } else {
            fileSaved = true;
        }
        if (fileSaved) {
            DatabaseRecord userRecord = this.user;
            if (userRecord == null || userRecord.save(database)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void clearFields() {
        this.messageType = 0;
        this.file = null;
        this.fileId = 0L;
        this.user = null;
        this.userId = 0L;
        this.isIncoming = 0;
        // createDate is reset to the current time, not cleared.
        this.createDate = new Date();
    }

    @Override
    public final void restoreFields() {
        this.id = getLong("MessageID", this.id);
        // The File and User map entries replace the linked objects and their ids only when
        // present; absent entries leave the current values in place.
        EventSource eventSource = (EventSource) this.values.get("File");
        if (eventSource != null) {
            this.file = new FileRecord(eventSource);
            this.fileId = this.file.id;
        }
        EventSource userEvent = (EventSource) this.values.get("User");
        if (userEvent != null) {
            this.user = new CoDriverItem(userEvent);
            this.userId = this.user.recordKey;
        }
        this.messageType = getInt(this.messageType, "MessageType");
    }

    @Override
    public final void writeFields() {
        // Values are written without names, so this order alone ties each value to its slot.
        writeLong(this.fileId);
        writeInt(this.messageType);
        writeLong(this.userId);
        writeInt(this.isIncoming);
        writeDate(this.createDate);
    }

    @Override
    public final boolean isConsistent(SQLiteDatabase database) {
        // Calls deleteById on the file, then on the user, treating null as success; a false from
        // the file returns false without touching the user.
        DatabaseRecord dbRecord = this.file;
        if (!(dbRecord != null ? dbRecord.deleteById(database) : true)) {
            return false;
        }
        DatabaseRecord databaseRecord = this.user;
        return databaseRecord != null ? databaseRecord.deleteById(database) : true;
    }

    @Override
    public final ArrayList findWhere(SQLiteDatabase database, String where) {
        return queryList(selectQuery(where), null, database);
    }
}
