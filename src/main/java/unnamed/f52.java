package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the camera library's sequential executor under its shortened name.
 */
public interface f52 extends Executor {
}
