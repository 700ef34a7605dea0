package unnamed;

/**
 * Shared holder instances. defaultHolder is created when the class is first used and holds a lock
 * object and an empty map.
 */
public final class TypedHolders {
    public static final TypedHolder2 defaultHolder = new TypedHolder2(0);
}
