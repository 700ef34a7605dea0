package unnamed;

public class CustomAttributes {
}
