package unnamed;

/**
 * Passes a result on to its consumer.
 */
public class ResultRelay {
    public final Intercepted consumer;

    public ResultRelay(Intercepted consumer) {
        this.consumer = consumer;
    }
}
