package unnamed;

public class StableFutures {
    public static void checkMainThread() {}
}
