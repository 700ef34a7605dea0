package unnamed;

public class LayerDrawableCompat {
}
