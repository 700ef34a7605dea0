package unnamed;

import de.sellanix.Taris.BaseLibrary.Component.StateSwitcherLayout;

public class JobStateSwitcher {
    public String tag;
    public ServiceBoundActivity activity;
    public JobRecord job;
    public boolean confirmStateChange;
    public StateSwitcherLayout stateButton;
    public boolean changingState;
}
