package unnamed;

public class BackgroundTasks {
}
