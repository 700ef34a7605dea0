package unnamed;

public class HandlerExecutor {
    public HandlerExecutor(Handler arg0, int arg1) {
    }
}
