package unnamed;

public class CompleterException {
}
