/*
 * Exposes at most limit bytes of a wrapped stream, counting them down in remaining and calling
 * onLimitReached when the count reaches zero. Both read methods clamp to remaining and return -1
 * once it is spent, without touching the wrapped stream. readRemaining drains what is left into
 * one array. If the wrapped stream ends early, Checks.throwEof gets the original limit and the
 * bytes still owed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends LimitedStreamBase {
   public static final byte[] EMPTY_BYTES = new byte[0];
   public final int limit;
   public int remaining;

   public LimitedInputStream(InputStream in, int limit, int maxLimit) {
      super(in, maxLimit);
      if(limit <= 0) {
         if(limit < 0) {
            // A negative limit is reported through Report.fail.
            Report.fail("negative lengths not allowed");
         }

         // A zero limit means nothing can be read, so onLimitReached runs during construction.
         this.onLimitReached();
      }

      this.limit = limit;
      this.remaining = limit;
   }

   public final byte[] readRemaining() throws IOException {
      int len = this.remaining;
      byte[] bytes;
      if(len == 0) {
         bytes = EMPTY_BYTES;
      } else {
         // Lengths at or above maxLength are refused before the array is allocated.
         if(len >= this.maxLength) {
            throw new IOException("corrupted stream - out of bounds length found: " + this.remaining + " >= " + this.maxLength);
         }

         bytes = new byte[len];
         this.remaining = len - Curve25519Utils.readFully(this.in, bytes, 0, len);
         if(this.remaining != 0) {
            Checks.throwEof(this.limit, this.remaining);
            return null;
         }

         this.onLimitReached();
      }

      return bytes;
   }

   @Override
   public final int read(byte[] buffer, int off, int len) throws IOException {
      int result;
      if(this.remaining == 0) {
         result = -1;
      } else {
         // With 3 bytes remaining and a request for 10, only 3 are asked of the wrapped stream, so
         // a read never crosses the limit.
         len = Math.min(len, this.remaining);
         len = this.in.read(buffer, off, len);
         if(len < 0) {
            Checks.throwEof(this.limit, this.remaining);
            return 0;
         }

         this.remaining -= len;
         if(this.remaining == 0) {
            this.onLimitReached();
         }

         result = len;
      }

      return result;
   }

   @Override
   public final int read() throws IOException {
      int value = -1;
      if(this.remaining != 0) {
         value = this.in.read();
         if(value >= 0) {
            --this.remaining;
            if(this.remaining == 0) {
               this.onLimitReached();
            }

            return value;
         }

         Checks.throwEof(this.limit, this.remaining);
         return 0;
      }

      return value;
   }
}
