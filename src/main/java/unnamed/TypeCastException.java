package unnamed;

/**
 * Extends ClassCastException, so existing handlers for that type also catch it.
 */
public final class TypeCastException extends ClassCastException {
  public TypeCastException(String str) {
    super(str);
  }
}
