package unnamed;

import android.util.Size;

/**
 * Stand-in for the camera library's surface request under its shortened name: the size wanted
 * (b) and the completer of the surface (i); c marks it answered.
 */
public final class mc2 {
    public final Size b;
    public final eo i = new eo();
    public boolean answered;

    public mc2(Size size) {
        this.b = size;
        new ho(i);
    }

    public void c() {
        answered = true;
    }
}
