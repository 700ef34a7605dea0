/*
 * Abstract listener that supplies a platform target and receives insets on attach and detach.
 */
package unnamed;

public abstract class Listener {

  public Listener() {
    this(new Platform());
  }
  public Listener(Platform platform) {
  }

  public abstract Platform createTarget();

  public final void reset() {
  }

  public abstract void onAttach(EdgeInsets insets);
  public abstract void onDetach(EdgeInsets insets);
}
