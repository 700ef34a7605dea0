package unnamed;

/**
 * A screen together with the permission requester that asks on its behalf.
 */
public final class PermissionContext {
    public final ServiceBoundActivity activity;
    public final PermissionRequester permissionRequester;

    public PermissionContext(ServiceBoundActivity activity, PermissionRequester permissionRequester) {
        this.activity = activity;
        this.permissionRequester = permissionRequester;
    }
}
