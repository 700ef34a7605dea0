/*
 * Converts between boxed and primitive int arrays, searches lists or arrays with a predicate,
 * turns array elements into strings and passes hex parsing on to
 * StringUtility.hexStringToByteArray. Every method is static and keeps no state.
 */
package com.gardaria.android.libutility.conversions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ArrayUtility {
    public static int[] toIntArray(Integer[] integerArray) {
        int[] intArray = new int[integerArray.length];
        for (int i = 0; i < integerArray.length; i++) {
            // Unboxing here throws NullPointerException when an element is null.
            intArray[i] = integerArray[i];
        }
        return intArray;
    }

    public static Integer[] toIntegerArray(int[] intArray) {
        Integer[] integerArray = new Integer[intArray.length];
        for (int i = 0; i < intArray.length; i++) {
            integerArray[i] = intArray[i];
        }
        return integerArray;
    }

    /**
     * Returns the first item the predicate accepts, or null when none does, so a matching null
     * item cannot be told apart from no match.
     */
    public static <T> T find(List<T> items, Predicate<T> predicate) {
        for (T item: items) {
            if(predicate.test(item)) {
                return item;
            }
        }
        return null;
    }

    public static <T> T find(T[] items, Predicate<T> predicate) {
    	for (T item: items) {
    		if(predicate.test(item)) {
    			return item;
    		}
    	}
    	return null;
    }

    /**
     * Collects matches in input order, then List.toArray fills arrayTemplate if it is large enough
     * and otherwise makes a new array of the template's runtime type; an empty template gives an
     * array of exactly the match count.
     */
    public static <T> T[] findAll(List<T> items, Predicate<T> predicate, T[] arrayTemplate) {
        ArrayList<T> results = new ArrayList<T>();
        for (T item: items) {
            if(predicate.test(item)) {
                results.add(item);
            }
        }
        return results.toArray(arrayTemplate);
    }

    public static <T> T[] findAll(T[] items, Predicate<T> predicate, T[] arrayTemplate) {
        ArrayList<T> results = new ArrayList<T>();
        for (T item: items) {
            if(predicate.test(item)) {
                results.add(item);
            }
        }
        return results.toArray(arrayTemplate);
    }

    public static <T> String[] toStringArray(T[] arrayToConvert) {
        String[] stringArray = new String[arrayToConvert.length];

        for (int i = 0; i < arrayToConvert.length; i++) {
            // A null element throws NullPointerException.
            stringArray[i] = arrayToConvert[i].toString();
        }

        return stringArray;
    }

    public static byte[] fromHexString(CharSequence hexString) {
        return StringUtility.hexStringToByteArray(hexString);
    }
}
