package unnamed;

public class ConstraintTemplate {
}
