/*
 * Contract for keying ComparableItem values and testing two of them for equality.
 */
package unnamed;

public interface ItemMatcher {
    String getKey(ComparableItem item);

    boolean isEqual(ComparableItem first, ComparableItem second);
}
