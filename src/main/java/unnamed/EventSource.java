package unnamed;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * A named node of the messages exchanged with the dispatch server: a leaf holds a text value, an
 * inner node its children by name (children, entries and fields are the same map). A name given
 * twice is kept under the name followed by its index.
 */
public class EventSource implements Serializable {
    public final String name;
    public String value;
    public final LinkedHashMap children;
    public final LinkedHashMap entries;
    public final LinkedHashMap fields;
    /** Numbers the raw JSON children added to this node (Json0, Json1, ...). */
    public int jsonCounter;
    /** JSON text that is sent as it is, in place of a value. */
    public String rawContent;

    public EventSource(String name) {
        this(name, 4);
    }

    public EventSource(String name, int capacity) {
        this.name = name;
        this.children = new LinkedHashMap(capacity);
        this.entries = children;
        this.fields = children;
    }

    /** A leaf. */
    public EventSource(String name, String value) {
        this.name = name;
        this.value = value;
        this.children = null;
        this.entries = null;
        this.fields = null;
    }

    public final void putChild(String key, EventSource child) {
        String k = key;
        for (int i = 0; children.containsKey(k); i++) {
            k = key + i;
        }
        children.put(k, child);
    }

    public final void addChild(EventSource child) {
        putChild(child.name, child);
    }

    /** Adds a node named name that holds inner. */
    public final void addWrapped(String name, EventSource inner) {
        EventSource wrapper = new EventSource(name, 1);
        wrapper.addChild(inner);
        addChild(wrapper);
    }

    public final void addString(String name, String value) {
        addChild(new EventSource(name, value));
    }

    public final void addLong(String name, long value) {
        addString(name, String.valueOf(value));
    }

    public final void addDouble(String name, double value) {
        addString(name, String.valueOf(value));
    }

    public final void addInt(int value, String name) {
        addString(name, String.valueOf(value));
    }

    public final EventSource getChild(String name) {
        return children == null ? null : (EventSource) children.get(name);
    }

    /** The text of the child leaf name, or def when there is none. */
    public final String getString(String name, String def) {
        EventSource child = getChild(name);
        return child == null || child.value == null ? def : child.value;
    }

    public final int getInt(int def, String name) {
        String s = getString(name, null);
        return StringUtils.isBlank(s) ? def : Integer.parseInt(s.trim());
    }

    public final long getLong(String name, long def) {
        String s = getString(name, null);
        return StringUtils.isBlank(s) ? def : Long.parseLong(s.trim());
    }
}
