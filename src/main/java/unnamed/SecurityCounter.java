package unnamed;

public class SecurityCounter {
}
