package com.gardaria.android.libutility.xml;

import android.os.Build;
import android.util.Log;

import com.gardaria.android.libutility.conversions.ISO8601;

import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Period;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import unnamed.Report;
import unnamed.AudioHelper;

/**
 * Reflection based XML serializer driven by the XmlAttribute, XmlElement and XmlList annotations
 * on public fields.
 */
public class XmlSerializer {
    private static final String TAG = "XmlSerializer";

    /**
     * Should an xml declaration like "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" be included?
     */
    private boolean _includeXmlDeclaration = true;

    /**
     * Used to store indentation for pretty printing
     */
    private int _indentLevel = 0;

    /**
     * Helper method to detect the recommended date format from a string, or null if the format is
     * not recognized
     *
     * @param value The String containing the unknown date format
     * @return The recommended java.text.SimpleDateFormat pattern, or null if not recognized
     */
    private String detectDateFormat(String value) {

        // check for a year followed by a month and a day
        if (value.matches("\\d{4}[-/]\\d{2}[-/]\\d{2} \\d{2}:\\d{2}(:\\d{2})?")) {
            // Index 4 is the separator right after the four-digit year. Because it is copied into
            // the pattern, "-" and "/" inputs both parse.
            int year = 4;
            char delim = value.charAt(year);
            // The pattern guarantees one of two lengths: 16 characters has no seconds and 19 has
            // them.
            if (value.length() == 16)
                return "yyyy" + delim + "MM" + delim + "dd HH:mm";
            else if (value.length() == 19)
                return "yyyy" + delim + "MM" + delim + "dd HH:mm:ss";
        }

        // check for a day followed by a month and a year
        if (value.matches("\\d{2}[-/]\\d{2}[-/]\\d{4} \\d{2}:\\d{2}(:\\d{2})?")) {
            char delim = value.charAt(2);
            if (value.length() == 16)
                return "dd" + delim + "MM" + delim + "yyyy HH:mm";
            else if (value.length() == 19)
                return "dd" + delim + "MM" + delim + "yyyy HH:mm:ss";
        }

        // check for a year followed by a month and a day
        if (value.matches("\\d{4}[-/]\\d{2}[-/]\\d{2}")) {
            int year = 4;
            char delim = value.charAt(year);
            return "yyyy" + delim + "MM" + delim + "dd";
        }

        // check for a day followed by a month and a year
        if (value.matches("\\d{2}[-/]\\d{2}[-/]\\d{4}")) {
            char delim = value.charAt(2);
            return "dd" + delim + "MM" + delim + "yyyy";
        }

        // check for a time
        if (value.matches("\\d{2}:\\d{2}(:\\d{2})?")) {
            if (value.length() == 5)
                return "HH:mm";
            else if (value.length() == 8)
                return "HH:mm:ss";
            else if (value.length() == 12)
                return "HH:mm:ss.SSS";
        } else if (value.matches("\\d{8}")) {
            return "yyyyMMdd";
        }

        // check for a compact date and time
        if (value.matches("\\d{8}-\\d{6}")) {
            return "yyyyMMdd-HHmmss";
        }

        // Callers treat null as an unrecognized format and log a warning.
        return null;
    }

    /**
     * Get a string containing indentation for the current indentation level
     *
     * @return A string with the required number of tabs
     */
    private String getIndentation() {
        // Zero or negative levels give no indentation.
        if (_indentLevel <= 0)
            return "";

        StringBuilder builder = new StringBuilder("%0");
        builder.append(_indentLevel);
        builder.append("d");

        // A width-padded zero is the only digit here, so every "0" becomes a tab: level 3 builds
        // "%03d", which formats 0 as "000" and returns three tabs.
        String indentation = String.format(builder.toString(), 0);
        return indentation.replace("0", "\t");
    }

    /**
     * Helper method to parse XML element on the client
     *
     * @param node   The org.w3c.dom.Node object
     * @param parent The object parent that is being populated
     */
    private void parseElement(Node node, Object parent) {
        try {
            // map attribute and element names to the public fields
            Field[] fields = parent.getClass().getFields();
            // Attribute names and element names are kept in separate maps, so one name can mean an
            // attribute and a child element at once. A field with both annotations counts only as
            // an attribute.
            HashMap<String, Field> fieldMap = new HashMap<>();
            HashMap<String, Field> elementMap = new HashMap<>();

            for (Field prop : fields) {
                XmlAttribute attrib = prop.getAnnotation(XmlAttribute.class);
                XmlElement elem = prop.getAnnotation(XmlElement.class);

                if (attrib != null) {
                    String name = attrib.value() != null && !attrib.value().isEmpty() ? attrib.value() : prop.getName();
                    fieldMap.put(name, prop);
                } else if (elem != null) {
                    elementMap.put(elem.value() != null && !elem.value().isEmpty() ? elem.value() : prop.getName(), prop);
                }
            }

            // Attributes and child elements of text value fields are converted into field values.
            // Other child elements become nested objects or collections.
            for (int i = 0; i < node.getAttributes().getLength(); ++i) {
                Node attr = node.getAttributes().item(i);

                Field field = fieldMap.get(attr.getNodeName());
                if (field != null) {
                    field.set(parent, convertFieldValue(field, attr.getNodeValue()));
                }
            }

            NodeList children = node.getChildNodes();
            for (int i = 0; i < children.getLength(); ++i) {
                Node child = children.item(i);
                Field elem = elementMap.get(child.getNodeName());
                if (elem != null) {
                    Class<?> type = elem.getType();
                    if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Character.class || type.isAssignableFrom(String.class) || type.isAssignableFrom(Date.class) || type.isAssignableFrom(Calendar.class)) {
                        // text values are read from the element text, as renderElement writes them
                        elem.set(parent, convertFieldValue(elem, child.getTextContent()));
                        continue;
                    }

                    // A value already in the field, for example a collection set by the
                    // constructor, is reused. Only a null field gets a new instance, which needs a
                    // public no-argument constructor.
                    Object child_obj = elem.get(parent);
                    if (child_obj == null) {
                        child_obj = elem.getType().newInstance();
                        elem.set(parent, child_obj);
                    }

                    XmlList list = elem.getAnnotation(XmlList.class);
                    if (list != null) {
                        Class<?> item_type = list.itemType();

                        @SuppressWarnings("unchecked")
                        Collection<Object> item_list = (Collection<Object>) child_obj;

                        String itemName = list.value();
                        if (itemName == null || itemName.isEmpty()) {
                            itemName = "item";
                        } else {
                            // Serialized item names carry the index, so the "%1$d" specifier is
                            // stripped and children are matched by prefix: "row%1$d" becomes
                            // "row", which matches row0, row1 and so on.
                            itemName = itemName.replace("%1$d", "");
                        }

                        for (int j = 0; j < child.getChildNodes().getLength(); ++j) {
                            String nodeName = child.getChildNodes().item(j).getNodeName();
                            // Any child whose name starts with the item name is read as an item.
                            // Text and other nodes whose names do not match are ignored.
                            if (nodeName != null && !nodeName.isEmpty() && nodeName.startsWith(itemName)) {
                                Object new_item = item_type.newInstance();
                                parseElement(child.getChildNodes().item(j), new_item);
                                item_list.add(new_item);
                            }
                        }
                    } else {
                        parseElement(child, child_obj);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convert a string value from an xml attribute or element text into it's 
     * regular java object value
     */
    private Object convertFieldValue(Field field, String value) {
        // isAssignableFrom accepts the field's own type or any supertype, so an Object field also
        // receives the raw string. String is checked first for that reason.
        if (field.getType().isAssignableFrom(String.class)) {
            // no conversion needed for String
            return value;
            
        } else if (field.getType().isAssignableFrom(Boolean.class) || field.getType().isAssignableFrom(boolean.class)) {
            // boolean
            return Boolean.parseBoolean(value);
            
        } else if (field.getType().isAssignableFrom(Byte.class) || field.getType().isAssignableFrom(byte.class)) {
            // byte
            return Byte.parseByte(value);

        } else if (field.getType().isAssignableFrom(Short.class) || field.getType().isAssignableFrom(short.class)) {
            // short
            return Short.parseShort(value);
            
        } else if (field.getType().isAssignableFrom(Integer.class) || field.getType().isAssignableFrom(int.class)) {
            // int
            return Integer.parseInt(value);

        } else if (field.getType().isAssignableFrom(Long.class) || field.getType().isAssignableFrom(long.class)) {
            // long
            return Long.parseLong(value);
            
        } else if (field.getType().isAssignableFrom(Float.class) || field.getType().isAssignableFrom(float.class)) {
            // float
            return Float.parseFloat(value);

        } else if (field.getType().isAssignableFrom(Double.class) || field.getType().isAssignableFrom(double.class)) {
            // double
            return Double.parseDouble(value);

        } else if (field.getType().isAssignableFrom(Character.class) || field.getType().isAssignableFrom(char.class)) {
            // char
            return value.charAt(0);
            
        } else if (field.getType().isAssignableFrom(Date.class)) {
            // Date
            return tryParseDate(value);
            
        } else if (field.getType().isAssignableFrom(Calendar.class)) {
            // Calendar
            return tryParseCalendar(value);

        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (field.getType().isAssignableFrom(Duration.class)) {
                return tryParseDuration(value);

            } else if (field.getType().isAssignableFrom(Period.class)) {
                return tryParsePeriod(value);
            }
        }

        Report.logMessage("Type '" + field.getType() + "' is not supported");
        return null;
    }
    
    /**
     * Helper method to render an array or collection field as a list element
     *
     * @param output The builder receiving the xml
     * @param field  The field holding the array or collection
     * @param value  The array or collection to be rendered
     */
    private void renderArray(StringBuilder output, Field field, Object value) {
        ++_indentLevel;

        XmlElement props = field.getAnnotation(XmlElement.class);
        String name = props != null && props.value() != null && !props.value().isEmpty() ? props.value() : field.getName();

        XmlList list = field.getAnnotation(XmlList.class);

        String itemName = list != null && list.value() != null && !list.value().isEmpty() ? list.value() : "item";

        Object[] myArray = null;

        if (value.getClass().isArray()) {
            // java.lang.reflect.Array also boxes the items of primitive arrays such as int[]
            myArray = new Object[Array.getLength(value)];
            for (int i = 0; i < myArray.length; ++i)
                myArray[i] = Array.get(value, i);
        }

        else if (Collection.class.isAssignableFrom(value.getClass()))
            myArray = ((Collection<?>) value).toArray();

        output.append("\n" + getIndentation() + "<" + name + ">");

        ++_indentLevel;
        for (int i = 0; i < myArray.length; ++i) {
            // The list name is used as a format with the item index, so "row%1$d" yields row0,
            // row1 and so on. The default "item" has no specifier, so every item gets the same
            // name.
            String item = String.format(itemName, i);
            this.renderElement(output, myArray[i], item);
        }
        --_indentLevel;

        output.append("\n" + getIndentation() + "</" + name + ">");
        --_indentLevel;
    }

    private void renderAttribute(StringBuilder output, Field prop, Object parent) {
        String value;
        String propertyName;

        try {
            XmlAttribute attribute = prop.getAnnotation(XmlAttribute.class);
            propertyName = attribute != null && attribute.value() != null && !attribute.value().isEmpty() ? attribute.value() : prop.getName();
            value = renderValue(prop, prop.get(parent), attribute == null ? null : attribute.format());

            // A null value is skipped unless the attribute asks for null values to be written out.
            if (value == null && !attribute.outputNullValue())
                return;

            output.append(" ");
            output.append(propertyName);
            output.append("=\"");
            output.append(escapeXml(value));
            output.append("\"");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void renderElement(StringBuilder output, Object parent, String elementName2) {
        boolean renderedAMember = false;
        String elementName = elementName2;
        Class<?> clazz = parent.getClass();
        Field[] declaredFields = clazz.getFields();

        if (elementName == null || elementName.isEmpty()) {
            XmlElement element = null;

            // look up the element annotation on the class or its superclasses
            while (true) {
                // The annotation is looked up on the class, then on each superclass in turn. The
                // first one found wins.
                element = clazz.getAnnotation(XmlElement.class);

                if (element == null && clazz.getSuperclass() != null) {
                    clazz = clazz.getSuperclass();
                } else {
                    break;
                }
            }

            // Without an annotation or its name, the element is named after the runtime class's
            // simple name, not the class where the search ended.
            elementName = (element == null || element.value() == null || element.value().isEmpty()) ? parent.getClass().getSimpleName() : element.value();
        }
        output.append("\n" + getIndentation() + "<" + elementName);

        ArrayList<Field> attributes = new ArrayList<Field>();
        ArrayList<Field> elements = new ArrayList<Field>();

        for (Field prop : declaredFields) {
            XmlAttribute attribute = prop.getAnnotation(XmlAttribute.class);
            XmlElement cElement = prop.getAnnotation(XmlElement.class);

            if (attribute != null)
                attributes.add(prop);
            else if (cElement != null) {
                elements.add(prop);
            }
        }

        // Attributes must be written before the start tag is closed, so they are all rendered
        // before any child element.
        for (Field prop : attributes) {
            renderAttribute(output, prop, parent);
        }

        // Only element-annotated fields decide between a self-closing tag and an open tag.
        // Attributes alone still give "<Name ... />".
        if (elements.isEmpty()) {
            output.append(" />");
        } else {
            output.append(">");

            for (Field prop : elements) {
                try {
                    Object value = prop.get(parent);

                    // Null element values are left out completely, with no empty tag.
                    if (value == null) {
                        continue;
                    }

                    XmlElement cElement = prop.getAnnotation(XmlElement.class);
                    if (value.getClass().isArray() || Collection.class.isAssignableFrom(value.getClass())) {
                        ++_indentLevel;
                        renderArray(output, prop, value);
                        --_indentLevel;
                        renderedAMember = true;

                    } else if (value instanceof Number || value instanceof Boolean || value instanceof Character || value.getClass().equals(String.class) || prop.getType().isAssignableFrom(Date.class) || prop.getType().isAssignableFrom(Calendar.class)) {
                        // Text values are written inline right after ">" in an element of their own
                        // name. Only nested elements and lists set renderedAMember, which moves the
                        // closing tag onto a new line.
                        String name = cElement != null && !cElement.value().isEmpty() ? cElement.value() : prop.getName();
                        output.append("<" + name + ">" + escapeXml(renderValue(prop, value, cElement == null ? null : cElement.format())) + "</" + name + ">");
                    } else {
                        ++_indentLevel;
                        renderElement(output, value, cElement != null && !cElement.value().isEmpty() ? cElement.value() : prop.getName());
                        --_indentLevel;
                        renderedAMember = true;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // Only a closing tag on its own line is indented, so no tabs end up in the element text.
            if (renderedAMember) {
                output.append("\n" + getIndentation());
            }

            output.append("</");
            output.append(elementName);
            output.append(">");
        }
    }

    /**
     * Escape the characters that have a special meaning in xml text and attribute values
     *
     * @param value The raw value, may be null
     * @return The escaped value, or null if the value was null
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // Ampersands must be replaced first, or the "&" inside the entities added by the later
        // replacements would be escaped again: "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        // Apostrophes are left alone because attribute values are always written inside double
        // quotes.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Helper method to format an element object value to string
     *
     * @param field  The desired field where the value will be inserted
     * @param value  The value object to be converted to String
     * @param format The desired format of the value string
     */
    private String renderValue(Field field, Object value, String format) {
        if (value == null) {
            return null;

        } else if (field.getType().isAssignableFrom(Calendar.class)) {
            // Calendar is treated the same as Date
            if (format == null || format.isEmpty()) {
                return ISO8601.format(((Calendar) value).getTime());
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat(format);
                return formatter.format(((Calendar) value).getTime());
            }

        } else if (field.getType().isAssignableFrom(Date.class)) {
            if (format == null || format.isEmpty()) {
                return ISO8601.format((Date) value);
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat(format);
                return formatter.format((Date) value);
            }
        }

        // other values use their format string, or toString without one
        if (format == null || format.isEmpty()) {
            return value.toString();
        } else {
            return String.format(format, value);
        }
    }

    /**
     * Helper method to try to convert a String to a java.util.Calendar object
     *
     * @param value The String containing the unknown Calendar representation
     * @return The corresponding java.util.Calendar object
     */
    private Calendar tryParseCalendar(String value) {
        try {
            Date date = tryParseDate(value);
            if (date == null) {
                return null;
            }

            // a regular Calendar instance, no time zone or locale is set
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            return calendar;

        } catch (Exception ex) {
            Log.e(TAG, "Exception parsing Calendar value from String '" + value + "': " + ex.getMessage());
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Helper method to try to convert a String to a java.util.Date object
     *
     * @param value The String containing the unknown Date representation
     * @return The corresponding java.util.Date object
     */
    private Date tryParseDate(String value) {
        try {
            // ISO-8601 is tried before the patterns detected below. Both SimpleDateFormat paths
            // use the device's default time zone and locale.
            if (ISO8601.isValid(value)) {
                return ISO8601.parse(value);

            }

            String format = detectDateFormat(value);
            if (format != null) {
                return new SimpleDateFormat(format).parse(value);

            }

            Log.w(TAG, "Unrecognized Date format '" + value + "'");

        } catch (ParseException e) {
            Log.e(TAG, "Exception parsing Date value from String '" + value + "': " + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Helper method to try to convert a String to a java.time.Duration object
     *
     * @param value The String containing the unknown Duration representation
     * @return The corresponding java.time.Duration object
     */
    private Duration tryParseDuration(String value) {
        try {
            if (value.matches("\\d{2}:\\d{2}(:\\d{2})?([.:]\\d{3})?")) {
                String[] parts = value.split("[.:]");
                Duration duration = Duration.ZERO;

                if (parts.length >= 2) {
                    // "01:30:15.250" splits into 01, 30, 15 and 250, giving 1 hour, 30 minutes, 15
                    // seconds and 250 milliseconds. The pattern also accepts ":" before the
                    // milliseconds.
                    duration = AudioHelper.durationOfHours(Integer.parseInt(parts[0]))
                            .plusMinutes(Integer.parseInt(parts[1]));
                }
                if (parts.length >= 3 && parts[2].length() == 2) {
                    duration = duration.plusSeconds(Integer.parseInt(parts[2]));
                }
                if (parts.length >= 3 && parts[parts.length - 1].length() == 3) {
                    duration = duration.plusMillis(Integer.parseInt(parts[parts.length - 1]));
                }
                return duration;

            } else {
                // Anything else must be an ISO-8601 duration such as "PT1H30M". A parse failure is
                // logged and gives null.
                return Duration.parse(value);

            }

        } catch (Exception ex) {
            Log.e(TAG, "Exception parsing Duration value from String '" + value + "': " + ex.getMessage());
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Helper method to try to convert a String to a java.time.Period object
     *
     * @param value The String containing the unknown Period representation
     * @return The corresponding java.time.Period object
     */
    private Period tryParsePeriod(String value) {
        try {
            return Period.parse(value);

        } catch (Exception ex) {
            Log.e(TAG, "Exception parsing Period value from String '" + value + "': " + ex.getMessage());
            ex.printStackTrace();
        }

        return null;
    }

    // region Public Methods

    /**
     * Deserialize an XML string into an object
     *
     * @param xml The String containing the object's xml representation
     * @param type The class of the desired object
     * @param <T>  The type of the desired object
     * @return A new object of the desired type initialized from the xml string
     */
    public <T> T deserialize(String xml, Class<T> type) {
        try {
            InputSource xmlInputSource = new InputSource(new StringReader(xml));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // refuse external entities where the parser supports it
            try {
                // These features turn off external entity resolution. Some parsers reject them,
                // and in that case parsing goes on without them.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // the parser does not support these features
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(xmlInputSource);
            Element documentRoot = doc.getDocumentElement();

            // The root type needs a public no-argument constructor. Any parse or creation failure
            // returns null instead of throwing.
            T root = type.newInstance();
            this.parseElement(documentRoot, root);

            return root;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Helper method to serialize an object using reflection
     *
     * @param o The object to be serialized
     * @return A String with the object's xml representation
     */
    public String serialize(Object o) {
        StringBuilder output = new StringBuilder();
        // The indentation level lives on the instance, so it is reset for each call, and calls on
        // one instance must not overlap.
        _indentLevel = 0;

        if (_includeXmlDeclaration) {
            output.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        }
        // renderElement starts each element with a newline, so the root appears on the line after
        // the declaration.
        renderElement(output, o);

        return output.toString();
    }

    // endregion

    private void renderElement(StringBuilder output, Object value) {
        this.renderElement(output, value, null);
    }
}
