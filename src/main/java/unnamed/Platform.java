package unnamed;

/**
 * Window insets as a view sees them; what they report comes from the implementation they hold,
 * which starts as the base behaviour (no insets).
 */
public final class Platform {
    public final WindowInsetsCompat impl;

    public Platform() {
        this.impl = new WindowInsetsCompat(this);
    }
}
