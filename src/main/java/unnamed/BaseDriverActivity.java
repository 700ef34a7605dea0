package unnamed;

public class BaseDriverActivity {
}
