package unnamed;

public class SessionCallbackAdapter {
}
