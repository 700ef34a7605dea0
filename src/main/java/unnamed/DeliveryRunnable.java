package unnamed;

public class DeliveryRunnable {
    public DeliveryRunnable(LoggingHost arg0, DeliveryResult arg1, DiffDispatchTask arg2, int arg3) {
    }
}
