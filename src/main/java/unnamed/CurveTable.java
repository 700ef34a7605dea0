package unnamed;

import java.util.Hashtable;

/**
 * The named curves' tables (by name, parameters, names), and a comb multiplier's precomputation
 * for one point: the lookup table, the offset point and the comb width.
 */
public class CurveTable implements PrecomputedInfo {
    public CurvePoint offset;

    public ResponseParser lookupTable;

    public int width;


    /**
     * The name key passes through StringHelper.normalize, so lookups must normalize the same way.
     * namesByCurve keeps the original spelling.
     */
    public static final Hashtable curvesByName;

    public static final Hashtable parametersByCurve;

    public static final Hashtable namesByCurve;

    static {
        curvesByName = new Hashtable();
        parametersByCurve = new Hashtable();
        namesByCurve = new Hashtable();
        final CurveParameterSupplier parameters = new CurveParameterSupplier(0);
        final ObjectId curveId = CurveIds.FRP256V1;
        curvesByName.put(StringHelper.normalize("FRP256v1"), curveId);
        namesByCurve.put(curveId, "FRP256v1");
        parametersByCurve.put(curveId, parameters);
    }
}
