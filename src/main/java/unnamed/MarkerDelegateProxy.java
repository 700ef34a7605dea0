package unnamed;

public class MarkerDelegateProxy {
    public MarkerDelegateProxy(IBinder arg0, String arg1, int arg2) {
    }
}
