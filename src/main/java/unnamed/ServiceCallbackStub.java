package unnamed;

/**
 * The service listener of screens that take no service events (the Bluetooth device lists): it
 * is registered so the service knows the screen, and ignores what it is sent.
 */
public final class ServiceCallbackStub extends MobileServiceCallbackStub {
    @Override
    public void onCallback(int type, String data) {
    }
}
