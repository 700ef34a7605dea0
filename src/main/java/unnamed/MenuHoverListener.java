package unnamed;

public interface MenuHoverListener {
}
