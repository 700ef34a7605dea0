package unnamed;

public class NotFoundException extends Exception {
}
