package unnamed;

/**
 * The steps after the first capture result: wait for the preview's next frame, then report the
 * stream as streaming.
 */
public class StreamStateFunction implements ValueSink, Applier {
    public final PermissionRequester owner;

    public StreamStateFunction(PermissionRequester owner) {
        this.owner = owner;
    }

    @Override
    public AsyncResult applyAsync(Object value) {
        return ((PreviewImplementation) owner.pendingPermissions).waitForNextFrame();
    }

    @Override
    public Object apply(Object value) {
        owner.updateStreamState(StreamState.STREAMING);
        return null;
    }
}
