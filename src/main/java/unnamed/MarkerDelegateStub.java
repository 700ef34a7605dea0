package unnamed;

public class MarkerDelegateStub {
    public static int flag;
}
