package unnamed;

/**
 * An event of the transport copy (members still to be written).
 */
public class TransportEvent {
}
