package unnamed;

public class MethodDescriber {
    public static int describe(Constructor arg0) { return 0; }
    public static String describe(Method arg0, boolean arg1) { return null; }
}
