package unnamed;

/**
 * Reports a failed font request to its callback (members still to be written).
 */
public class TypefaceTask {
}
