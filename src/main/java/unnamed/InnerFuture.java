package unnamed;

public class InnerFuture {
}
