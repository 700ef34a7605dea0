package unnamed;

public class MeasureCache {
}
