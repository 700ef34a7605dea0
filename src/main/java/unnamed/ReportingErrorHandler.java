/*
 * Passes every throwable, with this handler's context, to Curve25519Utils.handleCoroutineException
 * and always returns true from handleThrowable.
 */
package unnamed;

public class ReportingErrorHandler extends ErrorHandlerBase {
   @Override
   public final boolean handleThrowable(Throwable exception) {
      Curve25519Utils.handleCoroutineException(this.context, exception);
      return true;
   }

   public ReportingErrorHandler(ChainableOperator context, boolean active) {
      super(context, active);
   }
}
