package unnamed;

public class ServiceConfig {
}
