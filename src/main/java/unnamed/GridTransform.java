package unnamed;

public class GridTransform {
}
