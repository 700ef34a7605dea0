package unnamed;

/**
 * Walks the emoji found in a text: handleSpan is called for each one (false stops the walk), and
 * getResult gives the text with what was collected.
 */
public interface Validator {

    boolean handleSpan(CharSequence text, int start, int end, CmapTable span);

    Object getResult();
}
