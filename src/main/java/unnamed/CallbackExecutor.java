package unnamed;

public class CallbackExecutor {
}
