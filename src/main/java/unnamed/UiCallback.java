package unnamed;

/**
 * The screen updates a handler makes: refreshing its views, a prompt, and a posted action.
 */
public interface UiCallback {
    void updateViews();

    void showPrompt(boolean show);

    void postAction();
}
