package unnamed;

/**
 * A camera capture session: its state, the opener that may still be opening it, and the release
 * of the session.
 */
public abstract class SessionController {
    public final Object lock = new Object();
    public Opener sessionOpener;
    public State state = State.UNINITIALIZED;

    /** The states of a capture session, in order. */
    public enum State {
        UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED
    }

    /** Opens a session and can be stopped. */
    public interface Opener {
        void stop();
    }

    public abstract void release();
}
