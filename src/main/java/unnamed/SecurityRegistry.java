package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Where cryptographic code gets its defaults: the random source (one set for this thread, else a
 * shared SecureRandom), the logger and the constraints in force. The constraints allow every use.
 */
public final class SecurityRegistry {
    public static final ThreadLocal localRandom = new ThreadLocal();
    public static final ThreadLocal localLog = ThreadLocal.withInitial(SecurityLog::new);
    public static final AtomicReference current = new AtomicReference(new SecurityLog());
    public static final AtomicReference constraints = new AtomicReference(new SecurityConstraints());
    private static final SecureRandom sharedRandom = new SecureRandom();

    private SecurityRegistry() {
    }

    /** The random source set for this thread, else the shared one. */
    public static SecureRandom getSecureRandom() {
        SecureRandom random = (SecureRandom) localRandom.get();
        return random != null ? random : sharedRandom;
    }

    /** Applies the constraints in force to a use about to start; the ones set refuse nothing. */
    public static void checkConstraints() {
    }
}
