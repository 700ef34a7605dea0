package unnamed;

/**
 * What a QR code login needs: the screen it starts from and the permission requester that asks
 * for the camera.
 */
public class QrCodeScanner {
    public final ServiceBoundActivity activity;
    public final PermissionRequester permissionRequester;

    public QrCodeScanner(ServiceBoundActivity activity, PermissionRequester permissionRequester) {
        this.activity = activity;
        this.permissionRequester = permissionRequester;
    }
}
