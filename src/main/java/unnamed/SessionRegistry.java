package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The capture sessions of one camera, open and closing, guarded by lock.
 */
public final class SessionRegistry {
    public final Object lock = new Object();
    public final LinkedHashSet<CaptureSession> openSessions = new LinkedHashSet<>();
    public final LinkedHashSet<CaptureSession> closedSessions = new LinkedHashSet<>();

    public void register(CaptureSession session) {
        synchronized (lock) {
            openSessions.add(session);
        }
    }

    /** All sessions, open ones first. */
    public ArrayList<CaptureSession> getSessions() {
        synchronized (lock) {
            final ArrayList<CaptureSession> sessions = new ArrayList<>(openSessions);
            sessions.addAll(closedSessions);
            return sessions;
        }
    }
}
