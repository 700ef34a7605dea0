package unnamed;

/**
 * Told each new value of an observed live value.
 */
public interface ValueObserver {
    void onChanged(Object value);
}
