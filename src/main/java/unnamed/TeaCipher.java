package unnamed;

public abstract class TeaCipher {
    public static Object mix(int arg0, int arg1, int arg2, int arg3, int arg4, int[] arg5) { return null; }
    public static void transform(ListenableFuture2 arg0, TypedAdapter arg1, Executor arg2) {}
    public static Object createFuture(TypedAdapter arg0) { return null; }
    public void onFailed(Throwable arg0) {}
    public void onLoaded(TokenRequester arg0) {}
}
