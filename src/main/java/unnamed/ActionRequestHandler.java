/*
 * Forwards an action event's status to ActionDispatcher2.setResult for the stored request helper,
 * and tells the stored host once the request is finished.
 */
package unnamed;

public final class ActionRequestHandler extends ActionHandlerBase {

    @Override
    public final void handleEvent(ActionEvent evt) {
        ActionDispatcher2.setResult(evt.status, null, request);
    }

    @Override
    public final void notifyHost() {
        host.finishRequest();
    }

    public final TaskCompletionHelper request;
    public final ActionHost host;

    public ActionRequestHandler(TaskCompletionHelper completionStatus, ActionHost target) {
        request = completionStatus;
        host = target;
    }
}
