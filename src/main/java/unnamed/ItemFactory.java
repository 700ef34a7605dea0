package unnamed;

/**
 * Receives the text a TextInputDialog was confirmed with (its OK button, ClickListener kind 26).
 */
public interface ItemFactory {
    void onTextEntered(String text);
}
