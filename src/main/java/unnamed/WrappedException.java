package unnamed;

public final class WrappedException extends Exception {
   public final Exception wrapped;

   public WrappedException(String message, Exception wrapped) {
      super(message);
      this.wrapped = wrapped;
   }

   @Override  // java.lang.Throwable
   public final Throwable getCause() {
      // The cause always comes from the wrapped field, whatever initCause sets.
      return this.wrapped;
   }
}
