package unnamed;

/**
 * A button of the address search confirm dialog (members still to be written).
 */
public class DialogButtonHandler {
}
