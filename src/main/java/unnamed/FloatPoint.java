/*
 * A mutable pair of float coordinates, zero after either constructor.
 */
package unnamed;

public final class FloatPoint {
    public float posX;
    public float posY;

    public FloatPoint() {
        this.posX = 0.0f;
        this.posY = 0.0f;
    }

    public FloatPoint(int i) {
    }
}
