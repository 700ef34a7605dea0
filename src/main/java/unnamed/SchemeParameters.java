package unnamed;

public class SchemeParameters {
}
