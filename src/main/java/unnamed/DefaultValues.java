package unnamed;

/**
 * A camera dynamic range: its encoding (0 unspecified, 1 SDR, 2 HDR unspecified, higher a
 * specific HDR format) and bit depth (0 unspecified). Ranges are equal when both match.
 */
public class DefaultValues {
   public static final int MIN_VALUE;
   /** Standard dynamic range: SDR with 8 bits. */
   public static final DefaultValues STANDARD;

   static {
      // Reading the field forces TypedHolders to be initialised.
      TypedHolder2 holder = TypedHolders.defaultHolder;
      // Always 0. The block exists only for the read above.
      MIN_VALUE = 0;
      STANDARD = new DefaultValues() {
      };
      STANDARD.encoding = 1;
      STANDARD.bitDepth = 8;
   }

   public int encoding;
   public int bitDepth;

   /** Neither the encoding nor the bit depth is left open. */
   public boolean isFullySpecified() {
      return encoding != 0 && encoding != 2 && bitDepth != 0;
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof DefaultValues && ((DefaultValues) o).encoding == encoding && ((DefaultValues) o).bitDepth == bitDepth;
   }

   @Override
   public int hashCode() {
      return encoding * 1000003 ^ bitDepth;
   }

   @Override
   public String toString() {
      return "DynamicRange@" + Integer.toHexString(System.identityHashCode(this)) + "{encoding=" + encoding + ", bitDepth=" + bitDepth + "}";
   }
}
