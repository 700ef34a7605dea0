package unnamed;

public class CancellationFuture {
}
