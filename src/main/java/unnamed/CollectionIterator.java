/*
 * Iterates a BackingMap by array index and yields, by kind, a BackingEntry view (0), the stored
 * value (1) or the key (any other kind). The constructor snapshots the map's modCount, and each
 * next call runs checkForComodification before reading. Each next call then bounds-checks against
 * map.size, moves index one past the returned slot, records that slot in minSdk and calls
 * skipEmpty.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CollectionIterator extends TaggedIterator implements Iterator, Resettable {
   public final int kind;

   public CollectionIterator(BackingMap map, int kind) {
      super(0);
      this.kind = kind;
      this.source = map;
      // minSdk holds the slot that next last returned; -1 means nothing has been returned yet.
      this.minSdk = -1;
      this.expectedModCount = map.modCount;
      this.skipEmpty();
   }

   @Override
   public final Object next() {
      Object result;
      int current;
      BackingMap map;
      switch(this.kind) {
      case 0:
         this.checkForComodification();
         current = this.index;
         map = (BackingMap)this.source;
         if(current >= map.size) {
            throw new NoSuchElementException();
         }

         this.index = current + 1;
         this.minSdk = current;
         result = new BackingEntry(map, current);
         this.skipEmpty();
         break;
      case 1:
         this.checkForComodification();
         current = this.index;
         map = (BackingMap)this.source;
         if(current >= map.size) {
            throw new NoSuchElementException();
         }

         this.index = current + 1;
         this.minSdk = current;
         result = map.values[current];
         this.skipEmpty();
         break;
      default:
         this.checkForComodification();
         current = this.index;
         map = (BackingMap)this.source;
         if(current >= map.size) {
            throw new NoSuchElementException();
         }

         this.index = current + 1;
         this.minSdk = current;
         Object[] keys = map.keys;
         result = keys[this.minSdk];
         this.skipEmpty();
      }

      return result;
   }
}
