package unnamed;

public class UseCase {
}
