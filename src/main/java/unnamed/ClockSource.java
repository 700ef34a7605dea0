package unnamed;

public class ClockSource {
    public ClockSource(int arg0, byte arg1) {
    }
}
