package unnamed;

public class MessageNotifier {
    public Object lock;
    public boolean active;
    public Handler handler;
}
