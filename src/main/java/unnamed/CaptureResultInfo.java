package unnamed;

public class CaptureResultInfo {
}
