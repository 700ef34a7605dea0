package unnamed;

/**
 * The state every device link keeps: connecting while a connect runs, ready once data can be sent.
 * initLayer starts the link's protocol when it is up, onStop is told when it stops. connected is
 * set by links whose device connection is up before their protocol is.
 */
public abstract class ConnectionBase {
    public boolean connecting;
    public boolean ready;
    public boolean connected;

    public abstract void initLayer();

    public void onStop() {
    }
}
