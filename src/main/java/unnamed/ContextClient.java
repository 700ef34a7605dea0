package unnamed;

public class ContextClient {
}
