package unnamed;

/**
 * One entry of a summary list.
 */
public class ListEntry {
}
