package unnamed;

public class VersionFlag {
    public Object pendingListeners;
    public Boolean resolveVersionFlag(String arg0, Boolean arg1) { return null; }
}
