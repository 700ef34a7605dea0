package unnamed;

/**
 * Work handed to the service off the main thread (execute); onDone then closes it on the main
 * thread.
 */
public interface ServiceAction extends RemoteTask {
    void onDone();
}
