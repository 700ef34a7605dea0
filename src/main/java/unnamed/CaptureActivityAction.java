package unnamed;

public class CaptureActivityAction {
    public CaptureActivityAction(CaptureActivity2 arg0, int arg1) {
    }
}
