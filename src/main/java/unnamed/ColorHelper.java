package unnamed;

public class ColorHelper {
    public static Object getColorStateList(Context arg0, int arg1) { return null; }
    public static int withAlpha(int arg0, int arg1) { return 0; }
}
