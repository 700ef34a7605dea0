package unnamed;

public class ErrorCorrectionException {
    public ErrorCorrectionException(String arg0) {
    }
}
