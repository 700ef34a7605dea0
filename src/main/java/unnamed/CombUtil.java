package unnamed;

public class CombUtil {
}
