package unnamed;

public class ConstraintEntry {
}
