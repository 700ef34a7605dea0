/*
 * Binds one Java field to a JSON property name and writes it out through Gson type adapters. write
 * reads the value through the getter when one is given, else straight from the field, and can
 * check access first. It then emits the property name followed by the write adapter's output. The
 * read adapter and the serialized and deserialized flags are stored here, but write does not
 * consult them.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BoundField {
    public final boolean checkAccess;
    public final Method getter;
    public final TypeAdapter writeAdapter;
    public final TypeAdapter readAdapter;
    public final boolean serialized;
    public final boolean deserialized;
    public final String name;
    public final Field field;
    public final String fieldName;

    public BoundField(String name, Field field, boolean checkAccess, Method getter, TypeAdapter writeAdapter, TypeAdapter readAdapter, boolean serialized, boolean deserialized) {
        this.checkAccess = checkAccess;
        this.getter = getter;
        this.writeAdapter = writeAdapter;
        this.readAdapter = readAdapter;
        this.serialized = serialized;
        this.deserialized = deserialized;
        this.name = name;
        this.field = field;
        // fieldName keeps the Java field name, while name is the name written to JSON.
        this.fieldName = field.getName();
    }

    public final void write(JsonWriter2 jsonWriter, Object object) throws IOException, IllegalAccessException {
        // Access is checked on the member that will actually be read: the getter when present,
        // otherwise the field.
        if (checkAccess) {
            if (getter == null) {
                AccessibilityUtils.checkAccessible(object, field);
            } else {
                AccessibilityUtils.checkAccessible(object, getter);
            }
        }
        Object value;
        if (getter != null) {
            try {
                value = getter.invoke(object, null);
            } catch (InvocationTargetException ex) {
                String description = MethodDescriber.describe(getter, false);
                throw new JsonIOException(MessageFormatter.concat("Accessor ", description, " threw exception"), ex.getCause());
            }
        } else {
            value = field.get(object);
        }
        // a value referring to its owner is skipped
        if (value == object) {
            return;
        }
        // The name is written before the value, so the adapter writes that property's value, and
        // nothing at all is emitted for a skipped value.
        jsonWriter.name(name);
        writeAdapter.write(jsonWriter, value);
    }
}
