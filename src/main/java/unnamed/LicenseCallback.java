package unnamed;

/** Receives the three parts of an answer: for a licence its summary, signature and signature format. */
public interface LicenseCallback {
    void handle(Object first, Object second, Object third);
}
