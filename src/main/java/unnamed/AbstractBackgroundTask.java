/*
 * Base for background work: onStart is an optional no-op hook and runInBackground is the required
 * body.
 */
package unnamed;

public abstract class AbstractBackgroundTask {
    public void onStart() {
    }

    public abstract void runInBackground();
}
