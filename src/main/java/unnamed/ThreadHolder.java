/*
 * Event loop whose thread is fixed at construction and returned unchanged by getThread.
 */
package unnamed;

public final class ThreadHolder extends ThreadEventLoop {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
