package unnamed;

public interface ResultCallback2 {
    /**
     * Both values are handed over together in a single delivery.
     */
    void deliver(lu2 spec, WorkData work);
}
