package unnamed;

public class NodeState {
}
