/*
 * Exposes an array as a read-only `Collection`: every mutator throws
 * `UnsupportedOperationException`, and queries read the array directly. The constructor keeps the
 * given array reference, so later writes to that array show through `contains`, `size` and
 * iteration. `toArray()` returns that same array only when `sharable` is true and its runtime type
 * is exactly `Object[]`; otherwise it returns a copy.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ReadOnlyArrayCollection implements Collection, Resettable {
   /**
    * Allows `toArray()` to return the backing array itself instead of a copy.
    */
   public final boolean sharable;
   public final Object[] elements;

   public ReadOnlyArrayCollection(Object[] elements, boolean sharable) {
      super();
      this.elements = elements;
      this.sharable = sharable;
   }

   @Override
   public final boolean add(Object element) {
      throw new UnsupportedOperationException(
              "Operation is not supported for read-only collection"
      );
   }

   @Override
   public final boolean addAll(Collection elements) {
      throw new UnsupportedOperationException(
              "Operation is not supported for read-only collection"
      );
   }

   @Override
   public final void clear() {
      throw new UnsupportedOperationException(
              "Operation is not supported for read-only collection"
      );
   }

   /**
    * Searches linearly from index 0 and stops at the first match. A null argument matches only a
    * null slot; any other argument is compared with its own `equals`.
    */
   @Override
   public final boolean contains(Object element) {
      Object[] arrayOfAny = this.elements;
      int length = arrayOfAny.length;

      int foundIndex;
      int index;
      search: {
         for(index = 0; index < length; ++index) {
            Object it = arrayOfAny[index];
            if (element == null) {
               if (it == null) {
                  foundIndex = index;
                  break search;
               }
            } else if (element.equals(it)) {
               foundIndex = index;
               break search;
            }
         }

         // Reached only when the loop ends without a match.
         foundIndex = -1;
      }

      return foundIndex >= 0;
   }

   @Override
   public final boolean containsAll(Collection elements) {
      // `getClass()` throws NullPointerException for a null argument. An empty argument is
      // contained by definition, even in an empty collection.
      elements.getClass();
      Iterable iterable = (Iterable)elements;
      if (((Collection)iterable).isEmpty()) {
         return true;
      } else {
         Iterator iterator = iterable.iterator();

         while (iterator.hasNext()) {
            Object element = iterator.next();
            if (!this.contains(element)) {
               return false;
            }
         }

         return true;
      }
   }

   @Override
   public final boolean isEmpty() {
      return this.elements.length == 0;
   }

   @Override
   public final Iterator iterator() {
      return (Iterator)(new ArrayIterator(this.elements));
   }

   @Override
   public final boolean remove(Object element) {
      throw new UnsupportedOperationException(
              "Operation is not supported for read-only collection"
      );
   }

   @Override
   public final boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException(
              "Operation is not supported for read-only collection"
      );
   }

   @Override
   public final boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException(
              "Operation is not supported for read-only collection"
      );
   }

   @Override
   public final int size() {
      return this.elements.length;
   }

   @Override
   public final Object[] toArray() {
      Object[] elements = this.elements;
      // For example, a `String[]` backing array is still copied into a new `Object[]` even when
      // `sharable` is true, because its runtime type is not exactly `Object[]`.
      if (this.sharable && elements.getClass().equals(Object[].class)) {
         return elements;
      } else {
         Object[] result = Arrays.copyOf(elements, elements.length, Object[].class);
         result.getClass();
         return result;
      }
   }

   @Override
   public final Object[] toArray(Object[] array) {
      // A null target array fails here with NullPointerException before `fillArray` is called.
      array.getClass();
      return CollectionArrays.fillArray((Collection)this, array);
   }
}
