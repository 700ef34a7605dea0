/*
 * Converts between Java objects and JSON text with the android.util JsonReader and JsonWriter,
 * mapping public fields to JSON properties through their JsonAttribute value. Serialization walks
 * an object recursively. Arrays and collections become JSON arrays. Strings, numbers, booleans,
 * characters, dates, calendars, durations and periods are written as text values. Any other object
 * becomes a JSON object of its annotated public fields. Deserialization runs a token loop per
 * object: each property name is matched to a field, nested objects recurse, arrays are read only
 * for fields that carry JsonList, and scalar tokens are read as text and parsed by
 * convertFieldValue, whose date handling tries ISO 8601 before a format guessed by
 * detectDateFormat. Each public call builds its own reader or writer, so no stream state is kept
 * between calls.
 */
package com.gardaria.android.libutility.json;

import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Log;

import com.gardaria.android.libutility.conversions.ISO8601;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Period;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.json.JSONException;

import unnamed.AudioHelper;
import unnamed.Report;
import unnamed.MessageFormatter;
import unnamed.ExceptionHelper;

/**
 * A simple utility class that provides serialization and deserialization to/from JSON strings.<br><br>
 * <p>
 *
 * It uses annotation based mappings to determine output format. For example:
 *
 * <pre>
 * public class Car
 * {
 *     &#64;JsonAttribute("car_make")                       <--- Attribute is required
 *     public String Make;
 * }
 *
 * public class Driver
 * {
 *     &#64;JsonAttribute(value = "birth_date", format = "MM-dd-yyyy")
 *     public Date BirthDate;
 *
 *     &#64;JsonAttribute("current_car")
 *     public Car CurrentCar;                              <--- Object attributes need &#64;JsonAttribute too
 * }
 *
 * </pre>
 *
 * </p>
 *
 * Uses the android.util implementation of json.
 */
public class JsonSerializer
{
    /**
     * Log tag for the warnings and errors written by the parsing helpers.
     */
    private static final String TAG = JsonSerializer.class.getSimpleName();

    /**
     * Depth read by getIndentation; zero or a negative value yields no indentation.
     */
    private int _indentLevel = 0;
    private boolean _quoteKeys = true;

    /**
     * Overload used for object fields; it converts according to the field's declared type.
     */
    private Object convertFieldValue(Field field, String value)
    {
        return convertFieldValue(field.getType(), value);
    }

    private Object convertFieldValue(Class<?> type, String value)
    {
        // Checks run in this order and the first match wins. type.isAssignableFrom(X) is true when
        // the declared type is X or a supertype of X, so a field declared as Object or Comparable
        // takes this branch and receives the raw text.
        if (type.isAssignableFrom(String.class))
        {
            return value;
        }
        else if (type.isAssignableFrom(Boolean.class) || type.isAssignableFrom(boolean.class))
        {
            // parseBoolean yields true only for "true", ignoring case; any other text gives false.
            return Boolean.parseBoolean(value);
        }
        else if (type.isAssignableFrom(Byte.class) || type.isAssignableFrom(byte.class))
        {
            // The parse methods throw NumberFormatException for non-numeric or out-of-range text,
            // such as "300" for a byte; the exception reaches the calling deserializer's catch
            // block.
            return Byte.parseByte(value);
        }
        else if (type.isAssignableFrom(Short.class) || type.isAssignableFrom(short.class))
        {
            return Short.parseShort(value);
        }
        else if (type.isAssignableFrom(Integer.class) || type.isAssignableFrom(int.class))
        {
            // NUMBER tokens arrive as their literal text, so 12.5 sent to an int field throws
            // instead of truncating.
            return Integer.parseInt(value);
        }
        else if (type.isAssignableFrom(Long.class) || type.isAssignableFrom(long.class))
        {
            return Long.parseLong(value);
        }
        else if (type.isAssignableFrom(Float.class) || type.isAssignableFrom(float.class))
        {
            return Float.parseFloat(value);
        }
        else if (type.isAssignableFrom(Double.class) || type.isAssignableFrom(double.class))
        {
            return Double.parseDouble(value);
        }
        else if (type.isAssignableFrom(Character.class) || type.isAssignableFrom(char.class))
        {
            // Only the first character is kept, so "abc" becomes 'a'; an empty string throws
            // StringIndexOutOfBoundsException.
            return value.charAt(0);
        }
        else if (type.isAssignableFrom(Date.class))
        {
            // Date and Calendar parse failures are logged and give null rather than throwing.
            return tryParseDate(value);
        }
        else if (type.isAssignableFrom(Calendar.class))
        {
            return tryParseCalendar(value);
        }
        else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (type.isAssignableFrom(Duration.class)))
        {
            // The Duration and Period branches apply only on API 26 and above; on older levels
            // these types fall through to the unsupported report.
            return tryParseDuration(value);
        }
        else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (type.isAssignableFrom(Period.class)))
        {
            return tryParsePeriod(value);
        }

        // Any other type, for example an enum, is passed to Report.report and gets null.
        Report.report("Type '" + type + "' is not supported");
        return null;
    }

    /**
     * Fills a new instance of arrayType, which needs a public no-arg constructor, so an interface
     * such as List fails at newInstance. Objects are built as typeClass, and scalars are converted
     * to typeClass. The collection is returned once its closing bracket is consumed; any exception
     * is printed and null is returned.
     */
    private Object deserializeArray(JsonReader reader, Class<?> arrayType, Class<?> typeClass) {
        Collection<Object> result = null;

        try {
            // The caller has already peeked BEGIN_ARRAY; the bracket must be consumed before the
            // element loop starts.
            reader.beginArray();
            result = (Collection<Object>) arrayType.newInstance();

            // hasNext() is false at END_ARRAY, so the loop runs on to the token that ends it.
            while (reader.peek() != JsonToken.END_DOCUMENT) {

                switch (reader.peek()) {
                    case BEGIN_ARRAY: {
                        // This exception is caught below, so one nested array makes the whole call
                        // return null.
                        throw new JSONException("Nested arrays and collections are not supported.");
                    }

                    case END_ARRAY: {
                        reader.endArray();
                        // The only exit that returns the filled collection.
                        return result;
                    }

                    case BEGIN_OBJECT: {
                        // The recursive call consumes the element through its END_OBJECT, so the
                        // loop resumes at the next element.
                        result.add(deserializeObject(reader, typeClass));
                        break;
                    }

                    case END_OBJECT: {
                        reader.endObject();
                        break;
                    }

                    case STRING:
                    case NUMBER:
                    case BOOLEAN: {
                        // Elements follow the same text route as object fields: 42 with typeClass
                        // Integer.class reads as "42" and is added as 42.
                        String fieldValue = reader.peek() == JsonToken.BOOLEAN ? String.valueOf(reader.nextBoolean()) : reader.nextString();
                        result.add(convertFieldValue(typeClass, fieldValue));
                        break;
                    }

                    case NULL: {
                        reader.nextNull();
                        // Null elements are kept, so [1,null] yields two entries.
                        result.add(null);
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after a printed exception or when the input ends before END_ARRAY.
        return null;
    }

    /**
     * Builds a typeClass instance and fills it from the object at the reader's position.
     * currentField carries the field chosen by the last NAME token to the value token that follows
     * it. Unmatched names leave it null, so their values are skipped. Any exception, including a
     * failed conversion, is wrapped in a RuntimeException.
     */
    private Object deserializeObject(JsonReader reader, Class<?> typeClass)
    {
        try
        {
            reader.beginObject();

            // Needs an accessible no-arg constructor on a concrete class.
            Object result = typeClass.newInstance();
            Field currentField = null;

            // hasNext() is false at END_OBJECT, so the loop runs on to the token that ends it.
            while (reader.peek() != JsonToken.END_DOCUMENT)
            {
                switch (reader.peek())
                {
                    case NAME:
                    {
                        String fieldName = reader.nextName();
                        // A null result means no public field has this JsonAttribute value, and
                        // the next value is skipped.
                        currentField = getField(typeClass, fieldName);
                        break;
                    }

                    case BEGIN_OBJECT:
                    {
                        if (currentField != null)
                        {
                            // The nested object is built as the field's declared type, so that
                            // type must be instantiable; the recursion consumes through the nested
                            // END_OBJECT.
                            Object subobj = deserializeObject(reader, currentField.getType());
                            currentField.set(result, subobj);
                        }
                        else
                        {
                            reader.skipValue();
                        }

                        break;
                    }

                    case BEGIN_ARRAY: {

                        if (currentField != null) {
                            // Without JsonList the element type is unknown, so the array is
                            // skipped and the field keeps its default.
                            JsonList arrayAnnotation = currentField.getAnnotation(JsonList.class);
                            if (arrayAnnotation != null) {
                                // The field's declared type is instantiated as the collection, for
                                // example an ArrayList field annotated with JsonList(Item.class)
                                // gets Item elements.
                                Object collection = deserializeArray(reader, currentField.getType(), arrayAnnotation.value());
                                currentField.set(result, collection);
                            } else {
                                reader.skipValue();
                            }
                        } else {
                            reader.skipValue();
                        }

                        break;
                    }

                    case END_ARRAY: {
                        reader.endArray();
                        break;
                    }

                    case END_OBJECT:
                    {
                        reader.endObject();
                        // The normal exit, after the object's closing brace is consumed.
                        return result;
                    }

                    case STRING:
                    case NUMBER:
                    case BOOLEAN:
                    {
                        if (currentField != null)
                        {
                            // nextString returns numbers in text form, which convertFieldValue
                            // then parses according to the field type; booleans are read as such.
                            String fieldValue = reader.peek() == JsonToken.BOOLEAN ? String.valueOf(reader.nextBoolean()) : reader.nextString();
                            // A NUMBER 3 read for an int field becomes the text "3" and then
                            // Integer 3, which Field.set unboxes into the field.
                            currentField.set(result, convertFieldValue(currentField, fieldValue));
                        }
                        else
                        {
                            reader.skipValue();
                        }

                        break;
                    }

                    case NULL:
                    {
                        if (currentField != null)
                        {
                            reader.nextNull();
                            // Setting null into a primitive field throws IllegalArgumentException,
                            // which is wrapped below.
                            currentField.set(result, null);
                        }
                        else
                        {
                            reader.skipValue();
                        }

                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Callers of this private method see unchecked exceptions; the public
            // deserializeObject catches and prints them.
            throw new RuntimeException(e);
        }

        // Reached only if the document ends before END_OBJECT.
        return null;
    }

    /**
     * Tries to detect date format using some heuristics
     */
    private String detectDateFormat(String dateString) {
        // ISO standard should have been parsed already
        // Try detecting different formats

        String dateFormat = null;

        // String.matches must cover the whole string, so date-time shapes are tested before the
        // date-only ones. Length 16 means no seconds, and 19 means seconds are present.
        if (dateString.matches("\\d{4}[-/]\\d{2}[-/]\\d{2} \\d{2}:\\d{2}(:\\d{2})?"))    // yyyy-mm-dd or yyyy/mm/dd hh:mm[:ss]
        {
            // The year-first separator sits at index 4, and the pattern uses it for both separator
            // positions.
            char separator = dateString.charAt(4);

            if (dateString.length() == 16)
                dateFormat = "yyyy" + separator + "MM" + separator + "dd HH:mm";
            else if (dateString.length() == 19)
                dateFormat = "yyyy" + separator + "MM" + separator + "dd HH:mm:ss";
        }
        else if (dateString.matches("\\d{2}[-/]\\d{2}[-/]\\d{4} \\d{2}:\\d{2}(:\\d{2})?"))    // dd-mm-yyyy or dd/mm/yyyy hh:mm[:ss]
        {
            // Day-first strings have their separator at index 2; a month-first string of the same
            // shape is read as day, month, year.
            char separator = dateString.charAt(2);

            if (dateString.length() == 16)
                dateFormat = "dd" + separator + "MM" + separator + "yyyy HH:mm";
            else if (dateString.length() == 19)
                dateFormat = "dd" + separator + "MM" + separator + "yyyy HH:mm:ss";
        }
        else if (dateString.matches("\\d{4}[-/]\\d{2}[-/]\\d{2}"))    // yyyy-mm-dd or yyyy/mm/dd
        {
            char separator = dateString.charAt(4);
            dateFormat = "yyyy" + separator + "MM" + separator + "dd";
        }
        else if (dateString.matches("\\d{2}[-/]\\d{2}[-/]\\d{4}"))    // dd-mm-yyyy or dd/mm/yyyy
        {
            char separator = dateString.charAt(2);
            dateFormat = "dd" + separator + "MM" + separator + "yyyy";
        }
        else if (dateString.matches("\\d{2}:\\d{2}(:\\d{2})?"))    // Time part
        {
            // Length 5 is hours and minutes; 8 adds seconds.
            if (dateString.length() == 5)
                dateFormat = "HH:mm";
            else if (dateString.length() == 8)
                dateFormat = "HH:mm:ss";
            else if (dateString.length() == 12)
                dateFormat = "HH:mm:ss.SSS";
        }
        else if (dateString.matches("\\d{8}"))    // yyyyMMdd
        {
            // Eight bare digits are read as year, month and day.
            dateFormat = "yyyyMMdd";
        }

        if (dateFormat == null) {
            // This compact date-time shape is checked only after every other shape has failed.
            if (dateString.matches("\\d{8}-\\d{6}")) { // yyyyMMdd-HHmmss
                dateFormat = "yyyyMMdd-HHmmss";
            }
        }

        // Null means the shape is unrecognized, and tryParseDate then logs a warning.
        return dateFormat;
    }

    /**
     * Scans public fields, including inherited public ones, and compares each JsonAttribute value
     * exactly and case-sensitively. Fields without the annotation are ignored, so the Java field
     * name is never used as a fallback.
     */
    private Field getField(Class<?> objectClass, String jsonPropertyName)
    {
        Field[] fields = objectClass.getFields();

        for (Field f : fields)
        {
            JsonAttribute ann = f.getAnnotation(JsonAttribute.class);
            if ((ann != null) && ann.value().equals(jsonPropertyName))
            {
                return f;
            }
        }

        return null;
    }

    /**
     * Returns one tab per level, e.g. level 3 formats "%03d" to "000", which becomes three tabs.
     */
    private String getIndentation()
    {
        if (_indentLevel <= 0)
        {
            return "";
        }

        // Builds "%0<level>d", formats 0 with it and turns each zero into a tab
        String patternZeroing = String.format(MessageFormatter.format(_indentLevel, "d", new StringBuilder("%0")), 0);
        return patternZeroing.replace("0", "\t");
    }

    private void serializeObject(JsonWriter writer, Object obj)
    {
        // The top-level value has no field annotation, so no format applies to it.
        serializeObject(writer, obj, null);
    }

    /**
     * ann is the JsonAttribute of the field that holds obj; only its format is used, and only when
     * obj is written as a scalar. An IOException from the writer is passed to
     * ExceptionHelper.rethrow.
     */
    private void serializeObject(JsonWriter writer, Object obj, JsonAttribute ann)
    {
        try {

            if (obj == null) {
                writer.nullValue();
                return;
            }

            Class<?> clazz = obj.getClass();

            if (clazz.isArray() || Collection.class.isAssignableFrom(obj.getClass())) {
                writer.beginArray();

                Object[] array = null;

                if (obj.getClass().isArray()) {
                    array = (Object[]) obj;
                } else if (Collection.class.isAssignableFrom(obj.getClass())) {
                    // Collections are copied to an array so that both shapes share the loop below.
                    array = ((Collection<?>)obj).toArray();
                }

                if (array != null) {
                    for (Object item : array) {
                        // Items get no annotation, so a field's format does not reach its
                        // elements.
                        serializeObject(writer, item, null);
                    }
                }

                writer.endArray();

                return;
            }

            // A String, Date, Calendar, Duration, Period, number, boolean or character is written as a single value.
            // Any other instance becomes a JSON object built from its annotated public fields.
            if (!clazz.isPrimitive() && !clazz.equals(String.class) && !Date.class.isAssignableFrom(clazz) && !Calendar.class.isAssignableFrom(clazz)
                    && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (obj instanceof Duration || obj instanceof Period))
                    && !(obj instanceof Number) && !(obj instanceof Boolean) && !(obj instanceof Character)) {
                writer.beginObject();

                // Only annotated public fields are written, in the order getFields returns them,
                // which reflection does not guarantee to be stable.
                Field[] fields = clazz.getFields();

                for (Field f : fields) {
                    JsonAttribute jsonAnn = f.getAnnotation(JsonAttribute.class);

                    if (jsonAnn != null) {
                        Object value;
                        try {
                            value = f.get(obj);
                        } catch (IllegalArgumentException | IllegalAccessException e) {
                            // A field that cannot be read is written as null instead of aborting
                            // the object.
                            value = null;
                        }

                        writer.name(jsonAnn.value());
                        // The field's own annotation is passed down, so a Date field's format
                        // applies to its value.
                        serializeObject(writer, value, jsonAnn);
                    }
                }

                writer.endObject();
            } else {
                String format = ((ann != null) ? ann.format() : null);
                String value = serializeValue(obj, format);
                // Every scalar, numbers and booleans included, is written as a JSON string, e.g.
                // int 5 becomes "5"; deserialization reads it back because convertFieldValue
                // parses text.
                writer.value(value);
            }
        } catch (IOException e) {
            ExceptionHelper.rethrow(e);
        }
    }

    private String serializeValue(Object value, String format)
    {
        if (value == null)
        {
            return null;
        }

        // A Calendar or Date with no format uses ISO8601.format, and with a format uses
        // SimpleDateFormat. Other values use toString, or String.format with the format, e.g.
        // 3.14159 with "%.2f" gives "3.14" in the default locale.
        return (Calendar.class.isAssignableFrom(value.getClass())) ? ((format == null || format.isEmpty()) ? ISO8601.format(((Calendar)value).getTime()) : new SimpleDateFormat(format).format(((Calendar)value).getTime())) :
                (Date.class.isAssignableFrom(value.getClass())) ? ((format == null || format.isEmpty()) ? ISO8601.format((Date) value) : new SimpleDateFormat(format).format(value)) :
                        ((format == null || format.isEmpty()) ? value.toString() : String.format(format, value));
    }

    /**
     * Delegates to tryParseDate and wraps the result in a Calendar; an unparsable string gives
     * null.
     */
    private Calendar tryParseCalendar(String value)
    {
        try
        {
            Date date = tryParseDate(value);
            if (date == null)
                return null;

            // Calendar.getInstance uses the default time zone and locale.
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception parsing Calendar value from String '" + value + "': " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    private Date tryParseDate(String value)
    {
        try
        {
            // ISO 8601 is tried first; the heuristic patterns apply only when it does not
            // validate.
            if (ISO8601.isValid(value))
                return ISO8601.parse(value);

            String dateFormat = detectDateFormat(value);
            if (dateFormat != null)
            {
                // SimpleDateFormat is lenient by default, so an out-of-range month rolls over
                // instead of failing, and it parses in the default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                return sdf.parse(value);
            }

            Log.w(TAG, "Unrecognized Date format '" + value + "'");
            return null;
        }
        catch (ParseException e)
        {
            Log.e(TAG, "Exception parsing Date value from String '" + value + "': " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts clock-style text or an ISO-8601 duration through Duration.parse; any failure is
     * logged and gives null.
     */
    private Duration tryParseDuration(String value)
    {
        try
        {
            // hh:mm[:ss][.SSS] or hh:mm[:ss][:SSS]
            if (value.matches("\\d{2}:\\d{2}(:\\d{2})?([.:]\\d{3})?"))
            {
                // Splitting on '.' or ':' gives 2 to 4 parts. "01:30:15.250" yields
                // [01,30,15,250]: the minutes are added to the Duration that
                // AudioHelper.hoursToDuration builds from 01, then 15 seconds from the two-digit
                // part and 250 milliseconds from the three-digit last part. In "01:30.250" the
                // third part has three digits, so it counts as milliseconds.
                String[] parts = value.split("[.:]");
                Duration duration = Duration.ZERO;

                // It's impossible to store Hours part only
                if (parts.length >= 2)
                    duration = AudioHelper.hoursToDuration(Integer.parseInt(parts[0])).plusMinutes(Integer.parseInt(parts[1]));
                if (parts.length >= 3 && parts[2].length() == 2)
                    duration = duration.plusSeconds(Integer.parseInt(parts[2]));
                if (parts.length >= 3 && parts[parts.length - 1].length() == 3)
                    duration = duration.plusMillis(Integer.parseInt(parts[parts.length - 1]));
                
                return duration;
            }

            // Possible formats may be
            // PT12H30M
            // PT1H30M00S
            // PT30M
            // PT1M20S
            // PT1H
            return Duration.parse(value);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception parsing Duration value from String '" + value + "': " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    private Period tryParsePeriod(String value)
    {
        try
        {
            // Period.parse accepts ISO-8601 forms such as P1Y2M3D; failures are logged and give
            // null.
            return Period.parse(value);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception parsing Period value from String '" + value + "': " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts object to JSON string
     */
    public String serialize(Object obj)
    {
        // Any IOException from writing, flushing or closing is printed, and null is returned
        // instead of the text.
        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = new JsonWriter(stringWriter);

        try {
            if (obj != null) {
                serializeObject(writer, obj);
            }

            writer.flush();
            writer.close();

            // The text is taken only after flush and close, so all buffered output is in the
            // StringWriter.
            return stringWriter.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T deserializeArray(String json, Class<T> type, Class<?> arrayType) {
        try {
            StringReader stringReader = new StringReader(json);
            JsonReader jsonReader = new JsonReader(stringReader);

            if (jsonReader.hasNext()) {
                if (jsonReader.peek() != JsonToken.BEGIN_ARRAY) {
                    throw new JSONException("Unexpected start JSON token: " + jsonReader.peek().name());
                }

                return (T) deserializeArray(jsonReader, type, arrayType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Converts JSON string to object of given type
     */
    @SuppressWarnings("unchecked")
    public <T> T deserializeObject(String json, Class<T> type)
    {
        try
        {
            StringReader stringReader = new StringReader(json);
            JsonReader jsonReader = new JsonReader(stringReader);

            if (jsonReader.hasNext()) {
                if (jsonReader.peek() != JsonToken.BEGIN_OBJECT) {
                    throw new JSONException("Unexpected start JSON token: " + jsonReader.peek().name());
                }

                T result = (T) deserializeObject(jsonReader, type);
                return result;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
