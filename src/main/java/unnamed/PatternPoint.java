package unnamed;

public class PatternPoint {
}
