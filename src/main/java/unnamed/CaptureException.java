package unnamed;

public class CaptureException {
    public CaptureException(String arg0, EncodingException arg1) {
    }
    public CaptureException(String arg0, IOException arg1) {
    }
}
