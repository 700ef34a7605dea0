package unnamed;

public class SessionConfigHolder {
}
