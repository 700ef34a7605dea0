package unnamed;

/**
 * The state every device link keeps: connecting while a connect runs, ready once data can be sent.
 * initLayer starts the link's protocol when it is up, onStop is told when it stops.
 */
public abstract class ConnectionBase {
    public boolean connecting;
    public boolean ready;

    public abstract void initLayer();

    public void onStop() {
    }
}
