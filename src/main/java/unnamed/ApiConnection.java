package unnamed;

public class ApiConnection {
    public void handleResult(ResultInfo arg0) {}
}
