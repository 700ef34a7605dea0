package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A camera session's handler: the scheduler its capture steps time out on.
 */
public class CameraSessionHandler {
    public ScheduledExecutorService scheduler;
}
