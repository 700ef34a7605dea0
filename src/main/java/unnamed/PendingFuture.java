package unnamed;

public class PendingFuture {
}
