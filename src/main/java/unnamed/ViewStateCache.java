package unnamed;

/**
 * The one cache of per-view accessibility state that the tag accessors share; the first accessor
 * made creates it.
 */
public final class ViewStateCache {
    public static ViewStateCache instance;
}
