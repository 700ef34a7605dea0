package unnamed;

/**
 * Stand-in for the camera library's interop camera control under its shortened name: whether it
 * is active (a), whether a session update waits for activation (b), the camera control it updates
 * (c), the executor its callbacks run on (d) and the completer of the pending update (g).
 */
public final class no {
    public boolean a;
    public boolean b;
    public Object c;
    public Object d;
    public Object g;
}
