/*
 * A zero-argument functional interface whose apply returns a value of type T.
 */
package unnamed;

@FunctionalInterface
public interface Supplier<T> {

    T apply();
}
