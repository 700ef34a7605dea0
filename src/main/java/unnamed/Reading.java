package unnamed;

/**
 * One reading of the device's orientation sensor: the rotation it shows, in degrees.
 */
public final class Reading {
    public final int timestamp;

    public Reading(int timestamp) {
        this.timestamp = timestamp;
    }
}
