package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class ArrayUtils extends FileCopy {
   /**
    * Equal means same length and each pair equal: nested Object arrays recurse, primitive arrays
    * compare by content, anything else uses equals. The same reference, including two nulls, is
    * equal; exactly one null array throws NullPointerException.
    */
   public static boolean contentDeepEquals(Object[] array, Object[] other) {
      if(array == other) {
         return true;
      }
      if(array.length != other.length) {
         return false;
      }
      for(int i = 0; i < array.length; ++i) {
         Object element = array[i];
         Object otherElement = other[i];
         if(element == otherElement) {
            continue;
         }
         // A null paired with a non-null element is unequal.
         if(element == null || otherElement == null) {
            return false;
         }
         boolean equal;
         if(element instanceof Object[] && otherElement instanceof Object[]) {
            equal = contentDeepEquals((Object[])element, (Object[])otherElement);
         }
         else if(element instanceof byte[] && otherElement instanceof byte[]) {
            equal = Arrays.equals((byte[])element, (byte[])otherElement);
         }
         else if(element instanceof short[] && otherElement instanceof short[]) {
            equal = Arrays.equals((short[])element, (short[])otherElement);
         }
         else if(element instanceof int[] && otherElement instanceof int[]) {
            equal = Arrays.equals((int[])element, (int[])otherElement);
         }
         else if(element instanceof long[] && otherElement instanceof long[]) {
            equal = Arrays.equals((long[])element, (long[])otherElement);
         }
         else if(element instanceof float[] && otherElement instanceof float[]) {
            equal = Arrays.equals((float[])element, (float[])otherElement);
         }
         else if(element instanceof double[] && otherElement instanceof double[]) {
            equal = Arrays.equals((double[])element, (double[])otherElement);
         }
         else if(element instanceof char[] && otherElement instanceof char[]) {
            equal = Arrays.equals((char[])element, (char[])otherElement);
         }
         else if(element instanceof boolean[] && otherElement instanceof boolean[]) {
            equal = Arrays.equals((boolean[])element, (boolean[])otherElement);
         }
         else {
            equal = element.equals(otherElement);
         }
         if(!equal) {
            return false;
         }
      }
      return true;
   }

   public static void copyIntsInto(int destinationOffset, int startIndex, int endIndex, int[] source, int[] destination) {
      // endIndex is exclusive: start 2 and end 5 copy three ints to destination[offset] through
      // destination[offset + 2]. The parameter order differs from copyInto.
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
   }

   public static void copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
   }

   // Bit 4 of mask selects the default start index, bit 8 the default end index.
   public static void copyIntoDefault(Object[] source, Object[] destination, int startIndex, int endIndex, int mask) {
      // The copy always lands at destination offset 0; mask 12 copies the whole source.
      copyInto(source, destination, 0, (mask & 4) != 0 ? 0 : startIndex, (mask & 8) != 0 ? source.length : endIndex);
   }

   public static Object[] copyOfRange(Object[] array, int fromIndex, int toIndex) {
      int length = array.length;
      // Arrays.copyOfRange would pad with nulls past the end; this check throws instead and names
      // both values.
      if(toIndex > length) {
         throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + length + ").");
      }
      return Arrays.copyOfRange(array, fromIndex, toIndex);
   }

   public static final void fill(Object[] array, ValueHolder value, int startIndex, int endIndex) {
      Arrays.fill(array, startIndex, endIndex, value);
   }

   /**
    * Returns a new list without the nulls, empty if every element is null.
    */
   public static ArrayList nonNullList(Object[] array) {
      ArrayList list = new ArrayList();
      for(int i = 0; i < array.length; ++i) {
         Object element = array[i];
         if(element != null) {
            list.add(element);
         }
      }
      return list;
   }
}
