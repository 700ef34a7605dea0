/*
 * Holds a primary and a secondary OutConfig and compares, hashes and prints them as a pair, so two
 * instances with equal parts act as the same map key.
 */
package unnamed;

/**
 * Immutable pair of out configs with value equality.
 */
public final class DualOutConfig {
   public final OutConfig primaryOutConfig;
   public final OutConfig secondaryOutConfig;

   public DualOutConfig(OutConfig primaryOutConfig, OutConfig secondaryOutConfig) {
      this.primaryOutConfig = primaryOutConfig;
      this.secondaryOutConfig = secondaryOutConfig;
   }

   @Override
   public final boolean equals(Object value) {
      boolean result;
      if(value == this) {
         result = true;
      } else if(value instanceof DualOutConfig) {
         DualOutConfig other = (DualOutConfig)value;
         // Both equals and hashCode call methods on each field, so both configs must be non-null
         // for them to work.
         if(this.primaryOutConfig.equals(other.primaryOutConfig) && this.secondaryOutConfig.equals(other.secondaryOutConfig)) {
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
      // The product wraps as int arithmetic: with both part hashes 0 the result is 1000003 *
      // 1000003 truncated to 32 bits, which is -721379959.
      return (this.primaryOutConfig.hashCode() ^ 1000003) * 1000003 ^ this.secondaryOutConfig.hashCode();
   }

   @Override
   public final String toString() {
      return "DualOutConfig{primaryOutConfig=" + this.primaryOutConfig + ", secondaryOutConfig=" + this.secondaryOutConfig + "}";
   }
}
