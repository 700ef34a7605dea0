package unnamed;

public abstract class DefaultValues {
   public static final int MIN_VALUE;

   static {
      // Reading the field forces TypedHolders to be initialised.
      TypedHolder2 holder = TypedHolders.defaultHolder;
      // Always 0. The block exists only for the read above.
      MIN_VALUE = 0;
   }
}
