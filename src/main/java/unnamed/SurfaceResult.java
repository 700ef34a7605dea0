/*
 * Pairs a result code with a Surface and treats two results as equal when both the code and the
 * surface are equal.
 */
package unnamed;

import android.view.Surface;

public final class SurfaceResult {
   public final int resultCode;
   public final Surface surface;

   public SurfaceResult(int resultCode, Surface surface) {
      this.resultCode = resultCode;
      if(surface == null) {
         // A null surface is only passed to Checks.reportNull, yet equals and hashCode call
         // methods on surface, so they need it non-null.
         Checks.reportNull("Null surface");
      }
      this.surface = surface;
   }

   @Override
   public final boolean equals(Object value) {
      boolean result;
      if(value == this) {
         result = true;
      } else if(value instanceof SurfaceResult) {
         SurfaceResult other = (SurfaceResult)value;
         if(this.resultCode == other.resultCode && this.surface.equals(other.surface)) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // The code is xored with 1000003, multiplied by 1000003 with int wraparound, and then xored
      // with the surface's hash.
      return (this.resultCode ^ 1000003) * 1000003 ^ this.surface.hashCode();
   }

   @Override
   public final String toString() {
      return "Result{resultCode=" + this.resultCode + ", surface=" + this.surface + "}";
   }
}
