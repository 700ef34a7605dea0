package unnamed;

public class FetchDelegate {
}
