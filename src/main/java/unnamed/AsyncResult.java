package unnamed;

public class AsyncResult {
}
