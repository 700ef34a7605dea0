package unnamed;

public class QrLoginHandler {
    public Object activity;
}
