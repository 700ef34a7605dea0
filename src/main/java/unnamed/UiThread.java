package unnamed;

public class UiThread {
}
