package unnamed;

/**
 * The local side of marker delegates; flag is passed with parcels they write.
 */
public final class MarkerDelegateStub {
    public static final int flag = 0;

    private MarkerDelegateStub() {
    }
}
