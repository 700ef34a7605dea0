package unnamed;

/**
 * A listener for a single current-location request (see ListenerRegistration).
 */
public interface CurrentLocationListener {
}
