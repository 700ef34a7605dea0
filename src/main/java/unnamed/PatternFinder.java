package unnamed;

public class PatternFinder {
}
