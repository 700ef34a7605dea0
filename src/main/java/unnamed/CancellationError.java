package unnamed;

public class CancellationError {
}
