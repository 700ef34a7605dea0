package unnamed;

public class ApiKey {
}
