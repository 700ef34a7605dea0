package unnamed;

public interface DismissibleBar {
    public void dispatchDismiss(int arg0) {}
}
