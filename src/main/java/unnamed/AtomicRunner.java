package unnamed;

public class AtomicRunner {
    public AtomicRunner(BaseActivity arg0, View arg1, boolean arg2, int arg3) {
    }
}
