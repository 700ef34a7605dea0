package unnamed;

public class ServiceDispatcher {
}
