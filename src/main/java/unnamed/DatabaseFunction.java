package unnamed;

public interface DatabaseFunction {
}
