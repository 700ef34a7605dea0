package unnamed;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.UnaryOperator;

/**
 * An elliptic curve's order and field size, and the precomputations stored per point under a
 * name.
 */
public abstract class EcCurve {
    public BigInteger order;
    public final Map<EcPoint, Map<String, Object>> precomputations = new WeakHashMap<>();

    public abstract int getFieldSize();

    /**
     * Hands the point's stored precomputation for name (or null) to callback and stores what it
     * returns, under the point's lock so concurrent callers see one result.
     */
    public Object precompute(EcPoint point, String name, UnaryOperator<Object> callback) {
        synchronized (point) {
            Map<String, Object> table;
            synchronized (precomputations) {
                table = precomputations.get(point);
                if (table == null) {
                    table = new HashMap<>(4);
                    precomputations.put(point, table);
                }
            }
            Object existing = table.get(name);
            Object result = callback.apply(existing);
            if (result != existing) {
                table.put(name, result);
            }
            return result;
        }
    }
}
