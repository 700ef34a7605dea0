package unnamed;

/**
 * Stand-in for the camera library's take-picture request under its shortened name: its tracker
 * (g).
 */
public final class tq1 {
    public final ow1 g;

    public tq1(ow1 tracker) {
        this.g = tracker;
    }
}
