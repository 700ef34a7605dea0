package unnamed;

public class RegisterClient {
}
