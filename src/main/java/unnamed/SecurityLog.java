package unnamed;

public class SecurityLog {
}
