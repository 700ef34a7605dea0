package unnamed;

public class MatrixCache {
}
