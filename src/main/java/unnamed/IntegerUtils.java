package unnamed;

public class IntegerUtils {
}
