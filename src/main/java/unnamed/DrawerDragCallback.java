package unnamed;

/**
 * Drags the drawer at gravity (3 left, 5 right) of its parent layout with its helper.
 */
public class DrawerDragCallback {
    public final int gravity;
    public Object parent;
    public Object helper;

    public DrawerDragCallback(int gravity) {
        this.gravity = gravity;
    }
}
