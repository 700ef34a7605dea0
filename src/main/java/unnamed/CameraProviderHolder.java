package unnamed;

public class CameraProviderHolder {
    public CameraProviderHolder(PhotoActivity arg0) {
    }
}
