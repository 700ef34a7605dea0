package unnamed;

public class CameraMove {
    public ObjectWrapper wrapper;
}
