package unnamed;

/**
 * Stands in for the location library's remote call: accept runs the call with the connected
 * client and the completion its result goes to.
 */
public interface LocationRemoteCall {
    void accept(Object client, Object completion);
}
