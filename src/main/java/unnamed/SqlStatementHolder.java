package unnamed;

import android.util.ArrayMap;

import java.util.Map;

/**
 * The tags a capture request carried, by key, handed on with the images it produced.
 */
public final class SqlStatementHolder {
    public static final SqlStatementHolder empty = new SqlStatementHolder(new ArrayMap<>());

    public final Map<String, Object> tags;

    public SqlStatementHolder(ArrayMap tags) {
        this.tags = tags;
    }

    public Object getTag(String key) {
        return tags.get(key);
    }
}
