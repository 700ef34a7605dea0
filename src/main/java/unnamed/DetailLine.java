package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * A step of a job: its number, its address (text and id, and the address fields of an address
 * entity) or area, and the driver's note, kept in the table Step under its job detail.
 */
public class DetailLine extends AddressEntity {
    public int stepNumber;
    public int lineNumber;
    public long jobDetailId;
    public long jobId;
    public int type;
    public long areaId;
    public String areaName;
    public long entryId;
    public String entryText;
    public String note;
    public String rawNote;
    public boolean locked;

    public DetailLine() {
        super("Step", 0L);
    }

    public DetailLine(int id) {
        super("Step", (long) id);
    }

    public DetailLine(EventSource source) {
        super("Step", source);
    }

    public DetailLine(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    /** A stored row: the address columns, then the step's own. */
    @Override
    public void loadFields() {
        super.loadFields();
        readFields();
    }

    /** A server node: its Address node, then the step's own values. */
    @Override
    public void importFields() {
        parseAddress(source);
        readFields();
    }

    @Override
    public void readFields() {
        stepNumber = getInt(stepNumber, "StepNumber");
        lineNumber = stepNumber;
        jobDetailId = getLong("JobDetailID", jobDetailId);
        jobId = getLong("JobID", jobId);
        type = getInt(type, "Type");
        areaId = getLong("AreaID", areaId);
        areaName = getString("Area", areaName);
        entryId = getLong("AddressID", entryId);
        entryText = getString("AddressText", entryText);
        rawNote = getString("Note", rawNote);
        note = rawNote;
        locked = getInt(0, "IsLocked") != 0;
    }

    @Override
    public void putFields() {
        putInt(stepNumber, "StepNumber");
        putLong("JobDetailID", jobDetailId);
        putLong("JobID", jobId);
        putInt(type, "Type");
        putLong("AreaID", areaId);
        putString("Area", areaName);
        putLong("AddressID", entryId);
        putString("AddressText", entryText);
        putString("Note", note);
        putInt(locked ? 1 : 0, "IsLocked");
    }

    @Override
    public DatabaseRecord fromCursor(Cursor c, SQLiteDatabase db) {
        return new DetailLine("Step", c, db);
    }

    /** The steps of this line's job detail (all steps when it has none) matching where. */
    public final ArrayList loadList(SQLiteDatabase db, String where) {
        if (jobDetailId == 0) {
            return findWhere(db, where);
        }
        String clause = "JobDetailID = ?" + (StringUtils.isEmpty(where) ? "" : " AND (" + where + ")");
        return queryList(selectQuery(clause), new String[]{String.valueOf(jobDetailId)}, db);
    }

    /** Adds this step to parent as a node named key. */
    public final void writeTo(String key, EventSource parent) {
        parent.putChild(key, toNode("Step"));
    }

    @Override
    public final EventSource toNode() {
        return toNode("Step");
    }

    /** This step as a node named name. */
    public final EventSource toNode(String name) {
        EventSource node = new EventSource(name);
        node.addInt(lineNumber != 0 ? lineNumber : stepNumber, "StepNumber");
        node.addInt(type, "Type");
        if (areaId != 0) {
            node.addLong("AreaID", areaId);
        }
        if (!StringUtils.isEmpty(entryText)) {
            node.addString("AddressText", entryText);
        }
        if (entryId != 0) {
            node.addLong("AddressID", entryId);
        }
        if (!StringUtils.isEmpty(note)) {
            node.addString("Note", note);
        }
        return node;
    }

    /** Saves this step under the job detail parentId. */
    public final boolean saveForParent(long parentId, SQLiteDatabase db, String column) {
        jobDetailId = parentId;
        return save(db);
    }

    public final String getAreaOrZipCodeAndCity() {
        if (!StringUtils.isEmpty(areaName)) {
            return areaName;
        }
        return ((zipCode == null ? "" : zipCode) + " " + (city == null ? "" : city)).trim();
    }

    /** A new step has no address yet: empty texts, as a tour step's, not "null". */
    @Override
    public void setDefaults() {
        city = "";
        zipCode = "";
        street = "";
        streetNumber = "";
        country = "";
    }

    /**
     * The one-line address the address search chose (AddressText), which the step shows with the
     * number the search asked for (getCountryName) before its first comma; without it the step
     * shows its address fields.
     */
    @Override
    public final String getRegion() {
        return entryText;
    }

    @Override
    public final String getCountryName() {
        return note == null ? "" : note;
    }

    @Override
    public final String getLabel() {
        return getShortText();
    }

    @Override
    public final boolean isValidRecord() {
        return !isEmpty();
    }

    /** True when the step has neither address nor area. */
    public final boolean isEmpty() {
        return StringUtils.isEmpty(entryText) && entryId == 0 && areaId == 0;
    }

    public final boolean isLocked() {
        return locked;
    }

    /** The address text up to its first comma, else the area's name. */
    public final String getShortText() {
        if (StringUtils.isEmpty(entryText)) {
            return areaName == null ? "" : areaName;
        }
        int comma = entryText.indexOf(',');
        return comma < 0 ? entryText : entryText.substring(0, comma);
    }
}
