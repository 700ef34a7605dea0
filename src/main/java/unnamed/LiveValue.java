package unnamed;

public class LiveValue {
    public void setValue(Object arg0) {}
}
