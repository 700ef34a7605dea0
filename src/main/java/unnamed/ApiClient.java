package unnamed;

public class ApiClient {
    public void disconnect(String arg0) {}
}
