package unnamed;

import java.util.ArrayList;

/**
 * Test over two untyped lists; the signature does not fix the element types.
 */
public interface ListPairPredicate {
    boolean matches(ArrayList arrayList, ArrayList arrayList2);
}
