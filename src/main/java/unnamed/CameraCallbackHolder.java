package unnamed;

public class CameraCallbackHolder {
    public CameraCallbackHolder(int arg0, PhotoActivity arg1) {
    }
}
