package unnamed;

public class BoundCamera {
    public Object getInfo() { return null; }
    public Rect getControl() { return null; }
    public void getStateObservable() {}
}
