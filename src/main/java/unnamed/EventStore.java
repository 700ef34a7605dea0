package unnamed;

/**
 * The stored-events database of the transport copy (members still to be written).
 */
public class EventStore {
}
