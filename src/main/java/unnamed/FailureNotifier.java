package unnamed;

public class FailureNotifier {
}
