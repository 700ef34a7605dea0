package unnamed;

/**
 * The client of the remote location service: location listeners are registered and
 * unregistered through it, each call completing the given task.
 */
public interface RemoteClient {
    void requestLocationUpdates(ListenerRegistration registration, com.google.android.gms.location.LocationRequest request,
            TaskCompletionHelper completion);

    void unregisterListener(ListenerToken key, boolean removeAll, TaskCompletionHelper completion);
}
