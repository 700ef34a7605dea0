package unnamed;

/**
 * Told the outcome of a profile install (a result code and what came with it).
 */
public interface InstallResultCallback {
    void onResult(int code, Object payload);

    void logCompressedProfile();
}
