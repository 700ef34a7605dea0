package unnamed;

public class SessionController {
    public Object lock;
    public Object sessionOpener;
    public Object state;
    public void release() {}
}
