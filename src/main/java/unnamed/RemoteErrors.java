package unnamed;

public class RemoteErrors {
    public static void raise(RemoteException arg0) {}
    public static void report(RemoteException arg0) {}
}
