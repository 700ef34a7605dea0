package unnamed;

/**
 * Stand-in for the camera library's rotation listener config under its shortened name: the
 * degrees subtracted from each reading (offset) and whether the result is turned round
 * (inverted).
 */
public final class OutConfig {
    public final int offset;
    public final boolean inverted;

    public OutConfig(int offset, boolean inverted) {
        this.offset = offset;
        this.inverted = inverted;
    }
}
