package unnamed;

public interface Validator {
}
