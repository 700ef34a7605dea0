package unnamed;

public class FutureCompletionRunnable {
}
