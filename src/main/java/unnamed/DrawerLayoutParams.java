package unnamed;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A drawer's layout params; isPeeking while only its edge shows.
 */
public class DrawerLayoutParams extends DrawerLayout.LayoutParams {
    public boolean isPeeking;

    public DrawerLayoutParams(int width, int height) {
        super(width, height);
    }
}
