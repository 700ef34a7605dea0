/*
 * Declares one no-argument release call for implementers to define.
 */
package unnamed;

public interface Releasable {
    void release();
}
