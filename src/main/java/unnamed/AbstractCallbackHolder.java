/*
 * Abstract base joining RoomDatabaseSupport and Closeable2, declaring no members of its own.
 */
package unnamed;

public abstract class AbstractCallbackHolder implements RoomDatabaseSupport, Closeable2 {
}
