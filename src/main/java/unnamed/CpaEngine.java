package unnamed;

public class CpaEngine {
}
