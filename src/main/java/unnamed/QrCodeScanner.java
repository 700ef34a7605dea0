package unnamed;

public class QrCodeScanner {
    public Object activity;
    public Object permissionRequester;
}
