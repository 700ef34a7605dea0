package unnamed;

public interface ConditionalAction {
}
