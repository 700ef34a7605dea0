/*
 * Small list factories. listOf returns a fixed-size view over a non-empty array, or the shared
 * empty list when no elements are given. arrayListOf always returns a new mutable ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class CollectionsKt extends CollectionsJvm {

    public static List listOf(final Object... objects) {
        return objects.length > 0 ? Arrays.asList(objects) : EmptyList.INSTANCE;
    }

    public static ArrayList arrayListOf(final Object... objects) {
        return objects.length == 0 ? new ArrayList<>() : new ArrayList<>(new ReadOnlyArrayCollection(objects, true));
    }

}
