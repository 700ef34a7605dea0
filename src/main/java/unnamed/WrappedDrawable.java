package unnamed;

public class WrappedDrawable {
}
