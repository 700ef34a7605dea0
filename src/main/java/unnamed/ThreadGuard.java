package unnamed;

public class ThreadGuard {
}
