package unnamed;

/**
 * Single-method factory of an empty map or collection.
 */
public interface CollectionFactory {

    Object createCollection();

}
