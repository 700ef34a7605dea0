package unnamed;

/**
 * Told the outcome codes of installing the app's startup profile.
 */
public interface InstallResultListener {
    void onResult(int code, Object data);

    void onProfileCompressed();
}
