package unnamed;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A named value whose role depends on how it was made: a marker symbol (name and kind), an SQL
 * query without arguments (kind 4), a token keyed by a TokenSource, or the plain transport layer
 * of a Bluetooth link, which sends bytes unchanged.
 */
public final class ValueHolder implements SupportSQLiteQuery {
    public final String name;
    public final int kind;
    public final TokenSource source;
    public int value;

    public ValueHolder() {
        this(null, 0);
    }

    public ValueHolder(String name, int kind) {
        this.name = name;
        this.kind = kind;
        this.source = null;
    }

    public ValueHolder(String name, TokenSource source) {
        this.name = name;
        this.kind = 0;
        this.source = source;
        this.value = source.descriptor.value;
    }

    /**
     * The plain layer adds no framing.
     */
    public byte[] encode(byte[] data) {
        return data;
    }

    @Override
    public String getSql() {
        return name;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
    }

    @Override
    public int getArgCount() {
        return 0;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
