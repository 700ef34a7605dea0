package unnamed;

/**
 * Stand-in for the camera library's screen flash listener under its shortened name: told when the
 * flash UI is applied.
 */
public interface ScreenFlashCompletionListener {
    void onCompleted();
}
