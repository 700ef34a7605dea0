package unnamed;

public class PendingValueHolder {
    public Object pendingValue;
    public Object currentValue() { return null; }
    public void refresh() {}
}
