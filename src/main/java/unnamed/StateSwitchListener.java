package unnamed;

public class StateSwitchListener {
    public StateSwitchListener(JobStateSwitcher arg0, int arg1) {
    }
}
