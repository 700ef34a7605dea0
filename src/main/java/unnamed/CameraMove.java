package unnamed;

/**
 * A camera change for the map (position, zoom), wrapped for the map's service.
 */
public class CameraMove {
    public final ObjectWrapper wrapper;

    public CameraMove(ObjectWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
