/*
 * Callback interface with one method receiving two untyped objects.
 */
package unnamed;

public interface ResultCallback2 {
    void deliver(Object spec, Object work);
}
