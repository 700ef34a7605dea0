package unnamed;

public class AppSettings {
    public Object preferences;
}
