package unnamed;

/**
 * Stands in for the SOAP library's attribute description (ksoap2's AttributeInfo): one attribute
 * of a SOAP object, which a record's attribute list copies into it.
 */
public final class AttributeInfo {
    public String name;
    public Object value;
}
