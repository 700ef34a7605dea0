package unnamed;

public class StreamStateFunction {
    public StreamStateFunction(PermissionRequester arg0) {
    }
}
