/*
 * Declares an abstract subclass of m31 that adds no members.
 */
package unnamed;

public abstract class BaseCoroutineState extends m31 {
}
