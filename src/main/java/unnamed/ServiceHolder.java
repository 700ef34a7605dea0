/*
 * Keeps a Callback; getClass() makes the constructor throw NullPointerException for null.
 */
package unnamed;

public final class ServiceHolder {
  public final Callback delegate;

  public ServiceHolder(Callback wrapper) {
    wrapper.getClass();
    this.delegate = wrapper;
  }
}
