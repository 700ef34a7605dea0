/*
 * Holds twelve shared instances of one implementation of fw, each a distinct object created when
 * the class loads. The class declares no fields or methods of its own, so callers can tell the
 * instances apart only by identity, comparing against these constants.
 */
package unnamed;

public final class SharedInstances implements fw {
    public static final SharedInstances INSTANCE_A = new SharedInstances();
    public static final SharedInstances INSTANCE_C = new SharedInstances();
    public static final SharedInstances INSTANCE_D = new SharedInstances();
    public static final SharedInstances INSTANCE_G = new SharedInstances();
    public static final SharedInstances INSTANCE_H = new SharedInstances();
    public static final SharedInstances INSTANCE_J = new SharedInstances();
    public static final SharedInstances INSTANCE_M = new SharedInstances();
    public static final SharedInstances INSTANCE_N = new SharedInstances();
    public static final SharedInstances INSTANCE_P = new SharedInstances();
    public static final SharedInstances INSTANCE_Q = new SharedInstances();
    public static final SharedInstances INSTANCE_T = new SharedInstances();
    public static final SharedInstances INSTANCE_X = new SharedInstances();
}
