package unnamed;

public class CompositeState {
}
