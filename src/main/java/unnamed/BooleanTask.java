package unnamed;

public interface BooleanTask {
}
