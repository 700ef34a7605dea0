package unnamed;

public class NodeTask {
}
