package unnamed;

public class Step {
}
