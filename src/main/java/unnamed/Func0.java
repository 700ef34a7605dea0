package unnamed;

/**
 * A function of no arguments: invoke gives its value; get is the same call under its other name.
 */
public interface Func0 {
    Object invoke();
}
