package unnamed;

public class SpanWrapper {
}
