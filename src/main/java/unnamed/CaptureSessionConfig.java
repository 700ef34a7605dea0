package unnamed;

public class CaptureSessionConfig {
}
