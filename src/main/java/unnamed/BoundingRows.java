package unnamed;

public class BoundingRows {
}
