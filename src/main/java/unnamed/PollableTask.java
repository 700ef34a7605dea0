/*
 * A contract for a task that reports a count and can be reset.
 */
package unnamed;

public interface PollableTask {
    int getCount();

    void reset();
}
