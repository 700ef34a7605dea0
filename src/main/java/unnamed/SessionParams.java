package unnamed;

public class SessionParams {
}
