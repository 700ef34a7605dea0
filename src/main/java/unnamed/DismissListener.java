package unnamed;

/**
 * Receives the value a dialog or a finished request hands on when it closes (the date text of
 * DatePickerFragment, for one); the same receiver as LocationTarget.
 */
public interface DismissListener extends LocationTarget {
}
