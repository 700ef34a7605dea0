package unnamed;

/** Marks the objects handed to the service's tasks as their callbacks; it has no methods. */
public interface BaseCallback {
}
