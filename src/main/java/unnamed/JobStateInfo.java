package unnamed;

import android.graphics.Color;

/**
 * A job or vehicle state: its number, name and colours, as the server sends them in
 * JobState nodes and the table JobState keeps them.
 */
public class JobStateInfo extends DatabaseRecord {
    public int stateId;
    public int statusCode;
    public long stateChronicId;
    public long timestamp;
    public String name;
    public int textColor;
    public int backgroundColor;

    public JobStateInfo() {
        super("JobState", 0L);
    }

    public JobStateInfo(EventSource source) {
        super("JobState", source);
    }

    public JobStateInfo(int state, String name, String textColor, String backgroundColor) {
        super("JobState", state);
        this.stateId = state;
        this.statusCode = state;
        this.name = name;
        this.textColor = Color.parseColor(textColor);
        this.backgroundColor = Color.parseColor(backgroundColor);
    }

    @Override
    public void readFields() {
        stateId = getInt((int) id, "CustomStateID");
        statusCode = stateId;
        if (id == 0) {
            id = stateId;
        }
        stateChronicId = getLong("JobStateChronicID", stateChronicId);
        timestamp = getLong("ChangeDate", timestamp);
        name = getString("Name", name);
        textColor = parseColor(getString("TextColor", null), Color.BLACK);
        backgroundColor = parseColor(getString("BackgroundColor", null), Color.WHITE);
    }

    @Override
    public void putFields() {
        putInt(stateId, "CustomStateID");
        putLong("JobStateChronicID", stateChronicId);
        putLong("ChangeDate", timestamp);
        putString("Name", name);
        putString("TextColor", String.format("#%06X", textColor & 0xFFFFFF));
        putString("BackgroundColor", String.format("#%06X", backgroundColor & 0xFFFFFF));
    }

    private static int parseColor(String s, int def) {
        return StringUtils.isEmpty(s) ? def : Color.parseColor(s.startsWith("#") ? s : "#" + s);
    }

    public final String getName() {
        return name;
    }

    public final String getLabel() {
        return name;
    }

    public final String getDisplayText() {
        return name;
    }
}
