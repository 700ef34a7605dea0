package unnamed;

public class ApiConnectionManager {
    public Object connections;
    public Object handler;
}
