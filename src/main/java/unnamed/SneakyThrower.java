/*
 * Static helpers that always throw. One wraps a cause in WrappedException, one raises a plain
 * RuntimeException, and one raises a checked CertificateParsingException with no throws clause.
 */
package unnamed;

import java.security.cert.CertificateParsingException;

public final class SneakyThrower {
   public static void rethrowUnchecked(Throwable cause) {
      throw new WrappedException(cause);
   }

   public static void throwCertificateError(Object value, String message) {
      try {
         // The message is the given text followed by the string form of value.
         throw new CertificateParsingException(new StringBuilder(message).append(value).toString());
      } catch (Throwable thrown) {
         // sneakyRethrow never returns; the outer throw only satisfies the compiler.
         throw sneakyRethrow(thrown);
      }
   }

   public static void throwRuntime(Object value, String message) {
      String text = new StringBuilder(message).append(value).toString();
      throw new RuntimeException(text);
   }

   // Throws a checked exception without having to declare it
   private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
