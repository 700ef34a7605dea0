/*
 * Abstract base that combines the RoomDatabaseSupport and Closeable2 interfaces and adds no
 * members.
 */
package unnamed;

public abstract class AbstractKeyMaterial implements RoomDatabaseSupport, Closeable2 {
}
