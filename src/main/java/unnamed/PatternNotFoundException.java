package unnamed;

public class PatternNotFoundException extends Exception {
}
