package unnamed;

/**
 * The state of the camera capture pipeline: the decoder of the request in flight and the handler
 * told when that request is done, which frees the pipeline for the next one.
 */
public class CallState {
    public ProtocolDecoder decoder;
    public boolean busy;
    public final StateHandler stateHandler = new StateHandler();

    public final class StateHandler {
        /** The request in flight is done: the pipeline takes the next one. */
        public void complete() {
            busy = false;
            decoder = null;
        }
    }
}
