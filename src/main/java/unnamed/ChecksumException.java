package unnamed;

public class ChecksumException extends Exception {
}
