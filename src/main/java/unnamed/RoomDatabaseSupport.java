/*
 * Closeable source of the support database, with a write-ahead logging switch.
 */
package unnamed;

import java.io.Closeable;

public interface RoomDatabaseSupport extends Closeable {
    SupportDatabase getSupportDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
