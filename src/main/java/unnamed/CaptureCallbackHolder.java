package unnamed;

public class CaptureCallbackHolder {
}
