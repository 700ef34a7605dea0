package unnamed;

import android.util.AndroidRuntimeException;

/**
 * This is unchecked, so methods that throw it need not declare it.
 */
public final class AndroidFailure extends AndroidRuntimeException {
   /**
    * Constructs an instance with {@code message}.
    *
    * @param message  the message to include with the exception.
    */
   public AndroidFailure(String message) {
      super(message);
   }
}
