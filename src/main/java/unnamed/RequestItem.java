package unnamed;

public class RequestItem {
}
