package unnamed;

/**
 * A step of a fold over a coroutine context: combines the value so far with one element.
 */
public interface Func2 {
    Object combine(Object acc, Object element);
}
