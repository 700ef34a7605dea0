package unnamed;

/**
 * Stand-in for the camera library's camera under its shortened name: Z says whether it may open
 * again when another client releases the device, h2 is its state (4 = waiting to open, 5 =
 * opening), J tries to open the device at once.
 */
public final class lp {
    public boolean Z;
    public int h2;

    public void J(boolean fromScheduledReopen) {
        h2 = 5;
    }
}
