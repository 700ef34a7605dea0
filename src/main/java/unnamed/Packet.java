package unnamed;

/**
 * A message without own fields: the general info request (1), the keep-alive request (2) and
 * received commands the handler does not know (7).
 */
public final class Packet extends AbstractTask {
    public final int kind;

    public Packet(int kind) {
        this.kind = kind;
    }

    @Override
    public final void parse() {
    }
}
