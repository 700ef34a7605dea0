package unnamed;

public class StateCallback {
    public StateCallback(JobStatusActivity arg0, int arg1) {
    }
}
