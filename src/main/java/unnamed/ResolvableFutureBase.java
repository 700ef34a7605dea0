package unnamed;

public class ResolvableFutureBase {
}
