package unnamed;

public class PreviewUseCase {
    public boolean getCamera() { return false; }
    public Object currentConfig;
    public Object streamSettings;
    public void notifyReset() {}
}
