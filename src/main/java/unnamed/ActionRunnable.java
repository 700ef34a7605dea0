/*
 * Runnable that picks a Task method by its action code: 0 runs execute, and any other value runs
 * finish.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final Task target;

    public ActionRunnable(Task task, int i) {
        this.action = i;
        this.target = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.target.execute();
                break;
            default:
                this.target.finish();
                break;
        }
    }
}
