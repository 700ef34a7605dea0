package unnamed;

public interface CaptureResultSource {
}
