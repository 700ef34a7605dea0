/*
 * Settings holder: the no-argument constructor gives a disabled placeholder (id 0, limit 25, empty
 * label, scale 0), while the three-argument constructor gives an enabled option with scale 1.
 */
package unnamed;

public class Option {
    public final boolean enabled;
    public final int id;
    public final String label;
    public int limit;
    public float scale;

    public Option() {
        this.id = 0;
        this.limit = 25;
        this.label = "";
        this.scale = 0.0f;
        this.enabled = false;
    }

    public void onEnabledChanged(boolean z) {
    }

    public Option(int id, int limit, String label) {
        this.id = id;
        this.limit = limit;
        this.label = label;
        this.enabled = true;
        this.scale = 1.0f;
    }
}
