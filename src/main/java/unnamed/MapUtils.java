package unnamed;

public class MapUtils {
    public static CameraUpdateWrapper cameraUpdateFor(LatLng arg0, int arg1) { return null; }
}
