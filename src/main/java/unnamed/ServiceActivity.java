package unnamed;

public class ServiceActivity {
}
