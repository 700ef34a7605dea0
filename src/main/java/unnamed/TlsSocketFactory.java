package unnamed;

public class TlsSocketFactory {
    public TlsSocketFactory(boolean arg0) {
    }
}
