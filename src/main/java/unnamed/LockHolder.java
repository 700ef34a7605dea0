package unnamed;

/**
 * The lock a switch waits on before it turns off.
 */
public final class LockHolder {
    public final Object lock = new Object();
}
