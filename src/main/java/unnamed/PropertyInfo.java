package unnamed;

/**
 * Stands in for the SOAP library's property description (ksoap2's PropertyInfo), which the
 * NamedRecord copy of its SOAP object holds for each named value: the name, the value, its type
 * and the extra information. NULL_TYPE is the type recorded for a null value.
 */
public final class PropertyInfo implements Cloneable {
    public static final Class NULL_TYPE = Object.class;

    public String name;
    public Object value;
    public Object type;
    public Object extra;

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
