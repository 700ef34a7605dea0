package unnamed;

/**
 * Looks at a record's columns one name at a time; the answer says whether the column counts.
 */
public interface ColumnPredicate {
    boolean checkColumn(String columnName);
}
