/*
 * Stateless RetryPolicy: all instances of exactly this class are equal, their hashCode comes from
 * the class name, and each prints as "Retry".
 */
package unnamed;

public final class RetryMarker extends RetryPolicy {
  @Override
  public final boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if(obj == null || getClass() != obj.getClass()) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return RetryMarker.class.getName().hashCode();
  }

  @Override
  public final String toString() {
    return "Retry";
  }
}
