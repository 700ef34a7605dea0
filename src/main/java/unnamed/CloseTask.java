package unnamed;

public class CloseTask {
}
