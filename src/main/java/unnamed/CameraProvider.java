package unnamed;

public class CameraProvider {
    public Object cameraHolder;
    public static void setOperatingMode(CameraProvider arg0, int arg1) {}
    public Object bindToLifecycle(PhotoActivity arg0, CameraSelector arg1, UseCase[] arg2) { return null; }
    public static Object instance;
    public void e() {}
}
