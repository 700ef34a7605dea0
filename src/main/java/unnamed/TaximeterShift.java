package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * A shift of the taximeter (the "TaximeterShift" table): its number, the login it belongs to and
 * the counter readings at its start and end, linked by their row ids.
 */
public final class TaximeterShift extends DbRecord {
    public int shiftNumber;
    public long loginTime;
    public long foreignId;
    public EventHolder start;
    public long startId;
    public EventHolder end;
    public long endId;
    public String tseJson;
    /** The shift's taximeter events and costs, as the server's node lists them. */
    public ArrayList events;
    public ArrayList costs;

    public TaximeterShift() {
        super("TaximeterShift", 0L);
    }

    public TaximeterShift(int shiftNumber, long loginTime, long foreignId) {
        this();
        this.shiftNumber = shiftNumber;
        this.loginTime = loginTime;
        this.foreignId = foreignId;
    }

    /** The shift of a server node. */
    public TaximeterShift(EventSource source) {
        this("TaximeterShift", source, 0L);
    }

    public TaximeterShift(String tableName, EventSource source, long parentId) {
        super(tableName, source);
    }

    public TaximeterShift(String tableName, Cursor cursor, SQLiteDatabase db) {
        super(tableName, cursor, db);
    }

    @Override
    public final DatabaseRecord fromCursor(Cursor cursor, SQLiteDatabase db) {
        return new TaximeterShift("TaximeterShift", cursor, db);
    }

    @Override
    public final void putValues() {
        putInt(shiftNumber, "ShiftNumber");
        putLong("LoginTime", loginTime);
        putLong("ForeignID", foreignId);
        putLong("DetailInfoStartID", startId);
        putLong("DetailInfoEndID", endId);
        putString("TseJson", tseJson);
    }

    @Override
    public final void readFields() {
        shiftNumber = getInt(shiftNumber, "ShiftNumber");
        loginTime = getLong("LoginTime", loginTime);
        foreignId = getLong("ForeignID", foreignId);
        startId = getLong("DetailInfoStartID", startId);
        endId = getLong("DetailInfoEndID", endId);
        tseJson = getString("TseJson", tseJson);
    }

    @Override
    public final void importFields() {
        shiftNumber = getInt(shiftNumber, "ShiftNumber");
        foreignId = getLong("ForeignID", foreignId);
        tseJson = getString("TseJson", tseJson);
        EventSource v = (EventSource) values.get("DetailInfoStart");
        if (v != null) {
            start = new EventHolder(v, id);
        }
        v = (EventSource) values.get("DetailInfoEnd");
        if (v != null) {
            end = new EventHolder(v, id);
        }
        for (Object child : values.values()) {
            EventSource node = (EventSource) child;
            if (node.name.equals("TaximeterEvent")) {
                events.add(new TaximeterHubAdapter(16).map(node));
            } else if (node.name.equals("Cost")) {
                costs.add(new TaximeterHubAdapter(17).map(node));
            }
        }
    }

    @Override
    public final void loadRelations(SQLiteDatabase db) {
        start = new EventHolder(startId, db);
        end = endId == 0 ? null : new EventHolder(endId, db);
    }

    /** The readings are saved first, so the row stores their current ids. */
    @Override
    public final boolean canSave(SQLiteDatabase db) {
        if (start != null && !start.save(db)) return false;
        if (start != null) startId = start.id;
        if (end != null && !end.save(db)) return false;
        if (end != null) endId = end.id;
        return true;
    }

    @Override
    public final void serializeFields() {
        output.addInt(shiftNumber, "ShiftNumber");
        writeLong("ForeignID", foreignId);
        if (start != null) {
            start.writeTo("DetailInfoStart", output);
        }
        if (end != null) {
            end.writeTo("DetailInfoEnd", output);
        }
        writeString("TseJson", tseJson);
    }

    @Override
    public final void clearFields() {
        shiftNumber = 0;
        loginTime = 0L;
        foreignId = 0L;
        start = null;
        startId = 0L;
        end = null;
        endId = 0L;
        tseJson = null;
        events = new ArrayList();
        costs = new ArrayList();
    }

    /** The shift as a server node named name. */
    public final EventSource toEvent(String name) {
        EventSource parent = new EventSource(name);
        writeTo(name, parent);
        return parent.getChild(name);
    }
}
