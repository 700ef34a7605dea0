package unnamed;

public class ProcessorNode {
}
