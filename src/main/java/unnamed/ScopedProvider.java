/*
 * Wraps a delegate so that the first result of its get() is cached and returned afterwards. It
 * uses double-checked locking on the volatile value field, with unsetMarker as the sentinel for a
 * value not yet computed. After the value is stored, the delegate reference is dropped.
 */
package unnamed;

public final class ScopedProvider implements Provider {
  /**
   * A unique sentinel object, so no result from a delegate can be mistaken for the unset state.
   */
  public static final Object unsetMarker = new Object();
  public volatile Object value;
  public volatile ResultCallback delegate;

  /**
   * Returns the argument unchanged when it is already a ScopedProvider, so wrapping twice does not
   * add a layer.
   */
  public static Provider of(ResultCallback delegate) {
    if ((Object) delegate instanceof ScopedProvider) {
      return (ScopedProvider) (Object) delegate;
    }
    ScopedProvider provider = new ScopedProvider();
    provider.value = unsetMarker;
    provider.delegate = delegate;
    return provider;
  }

  @Override
  public final Object get() {
    Object current = this.value;
    Object marker = unsetMarker;
    // Fast path: once the value is set, no lock is taken.
    if (current == marker) {
      synchronized (this) {
        current = this.value;
        if (current == marker) {
          current = ((Provider) (Object) this.delegate).get();
          // The value is read again after the delegate call. A recursive get on the same thread
          // can enter this reentrant lock and store a value first. A different result then throws,
          // while the same instance is accepted.
          Object previous = this.value;
          if (previous != marker && previous != current) {
            String message =
                "Scoped provider was invoked recursively returning different results: "
                    + previous
                    + " & "
                    + current
                    + ". This is likely due to a circular dependency.";
            throw new IllegalStateException(message);
          }
          this.value = current;
          // The delegate is released once the value is cached, so it can be garbage collected.
          this.delegate = null;
        }
      }
    }
    return current;
  }
}
