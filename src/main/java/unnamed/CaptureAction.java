package unnamed;

public class CaptureAction {
    public CaptureAction(CaptureActivity2 arg0, int arg1) {
    }
}
