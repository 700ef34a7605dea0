package unnamed;

public class TransitionCount {
}
