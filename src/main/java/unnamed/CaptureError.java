package unnamed;

public class CaptureError {
}
