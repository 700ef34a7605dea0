package unnamed;

public final class WrappedException extends RuntimeException {
   public final Throwable wrapped;

   public WrappedException(String message, Exception wrapped) {
      super(message);
      this.wrapped = wrapped;
   }

   public WrappedException(Throwable cause) {
      super(cause);
      this.wrapped = cause;
   }

   @Override  // java.lang.Throwable
   public final Throwable getCause() {
      // The cause always comes from the wrapped field, whatever initCause sets.
      return this.wrapped;
   }
}
