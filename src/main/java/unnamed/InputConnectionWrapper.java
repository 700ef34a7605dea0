package unnamed;

public class InputConnectionWrapper {
}
