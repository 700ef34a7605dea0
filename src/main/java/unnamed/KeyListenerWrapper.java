package unnamed;

public class KeyListenerWrapper {
}
