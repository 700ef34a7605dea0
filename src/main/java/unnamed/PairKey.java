/*
 * A value key built from two KeyElements and a ParentRange, usable in hash-based collections
 * because equals and hashCode both cover all three, with second allowed to be null.
 */
package unnamed;

public final class PairKey {
   public final KeyElement first;
   public final KeyElement second;
   public final ParentRange range;

   public PairKey(KeyElement prefix, KeyElement representative, ParentRange minBucket) {
      this.first = prefix;
      this.second = representative;
      this.range = minBucket;
   }


   @Override
   public boolean equals(Object other) {
      if (other instanceof PairKey) {
         PairKey key = (PairKey)other;
         // first and range are dereferenced directly, so they must be non-null.
         if (this.first.equals(key.first)) {
            KeyElement otherSecond = key.second;
            KeyElement ownSecond = this.second;
            if ((ownSecond == null ? otherSecond == null : ownSecond.equals(otherSecond))
                    && this.range.equals(key.range)) {
               return true;
            }
         }
      }
      return false;
   }


   @Override
   public int hashCode() {
      int hashCode = this.first.hashCode();
      KeyElement second = this.second;
      // XOR of the three hashes; a null second adds 0, which fits equals treating two null seconds
      // as equal.
      return hashCode ^ (second == null ? 0 : second.hashCode()) ^ this.range.hashCode();
   }


   @Override
   public String toString () {
    return "[ " + this.first + " , " + this.second + " : " + this.range.value + " ]";
  }
}
