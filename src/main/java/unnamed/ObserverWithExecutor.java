package unnamed;

public class ObserverWithExecutor {
}
