package unnamed;

public class GridPoint {
}
