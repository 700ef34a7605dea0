package unnamed;

public class ErrorListener {
}
