package unnamed;

/** Hands the service's message queue on to whoever shows its messages. */
public interface MessageSourceListener {
    void forward(MessageQueue source);
}
