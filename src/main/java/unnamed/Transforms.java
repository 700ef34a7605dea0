package unnamed;

public class Transforms {
    public static RectF defaultRect;
}
