package unnamed;

/**
 * Hands a request its response (or error) on the delivery thread; a final response finishes the
 * request, and the follow-up task runs last.
 */
public class DeliveryRunnable implements Runnable {
    public final HttpRequest request;
    public final DeliveryResult result;
    public final Runnable task;
    public final int kind;

    public DeliveryRunnable(HttpRequest request, DeliveryResult result, Runnable task, int kind) {
        this.request = request;
        this.result = result;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (result.isSuccess()) {
            request.deliverResponse(result.result);
        } else {
            request.deliverError(result.error);
        }
        if (result.intermediate) {
            request.addMarker("intermediate-response");
        } else {
            request.finish("done");
        }
        if (task != null) {
            task.run();
        }
    }
}
