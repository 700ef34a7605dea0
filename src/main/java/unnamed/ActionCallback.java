package unnamed;

public interface ActionCallback {
}
