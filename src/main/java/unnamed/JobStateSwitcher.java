package unnamed;

public class JobStateSwitcher {
    public String tag;
    public Object activity;
    public Object job;
    public boolean confirmStateChange;
    public Object stateButton;
    public boolean changingState;
}
