package unnamed;

public class HttpStack {
}
