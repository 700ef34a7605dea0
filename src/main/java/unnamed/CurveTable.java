package unnamed;

import java.util.Hashtable;

public abstract class CurveTable {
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
