package unnamed;

public class AppCompatCause {
}
