package unnamed;

public class TransformState {
}
