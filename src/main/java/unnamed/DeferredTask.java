package unnamed;

public class DeferredTask {
    public DeferredTask(int arg0, TypedAdapter arg1) {
    }
}
