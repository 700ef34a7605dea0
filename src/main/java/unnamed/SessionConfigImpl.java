package unnamed;

public class SessionConfigImpl {
}
