package unnamed;

public class AbortException extends Exception {
}
