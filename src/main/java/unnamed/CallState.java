package unnamed;

/**
 * The state of the camera capture pipeline: the request in flight and its handler (members still to be written).
 */
public class CallState {
}
