/*
 * Contract for sinks that report readiness, send strings and dispatch WorkSpec batches.
 */
package unnamed;

public interface MessageSink {
    boolean isReady();

    void sendMessage(String str);

    void dispatch(WorkSpec... workSpecArr);
}
