package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class rv1 {
    public final boolean d;
    public final Method e;
    public final TypeAdapter f;
    public final TypeAdapter g;
    public final boolean h;
    public final boolean i;
    public final String a;
    public final Field b;
    public final String c;

    public rv1(String name, Field field, boolean checkAccess, Method getter, TypeAdapter writeAdapter, TypeAdapter readAdapter, boolean serialized, boolean deserialized) {
        this.d = checkAccess;
        this.e = getter;
        this.f = writeAdapter;
        this.g = readAdapter;
        this.h = serialized;
        this.i = deserialized;
        this.a = name;
        this.b = field;
        // c keeps the Java field name, while a is the name written to JSON.
        this.c = field.getName();
    }

    /**
     * Writes one property. Access is checked first when required. The value is read through the
     * getter if one exists, else directly from the field. A throwing getter becomes
     * JsonIOException carrying the original cause.
     */
    public final void a(JsonWriter2 jsonWriter, Object object) throws IOException, IllegalAccessException {
        boolean checkAccess = this.d;
        Field field = this.b;
        Method getter = this.e;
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
        jsonWriter.name(a);
        f.write(jsonWriter, value);
    }
}
