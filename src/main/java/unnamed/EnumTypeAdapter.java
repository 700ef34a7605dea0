/*
 * Maps enum constants to and from JSON strings through three lookup tables that the constructor
 * builds once by reflection. read tries a string first as a serialized name or alternate, then as
 * a toString result. write emits each constant's serialized name. The static FACTORY is created
 * when the class loads.
 */
package unnamed;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

public final class EnumTypeAdapter extends TypeAdapter {
    public static final EnumTypeAdapterFactory FACTORY;
    public final HashMap nameToConstant;
    public final HashMap stringToConstant;
    public final HashMap constantToName;

    public EnumTypeAdapter(final Class clazz) {
        this.nameToConstant = new HashMap();
        this.stringToConstant = new HashMap();
        this.constantToName = new HashMap();
        try {
            // The loop compacts enum-constant fields to the front of the same array: i visits
            // every field and n counts the constants kept, so fields A, B and one non-constant
            // field give n = 2 and a copy of [A, B].
            final Field[] declaredFields = clazz.getDeclaredFields();
            final int length = declaredFields.length;
            int i = 0;
            int n = 0;
            while (i < length) {
                final Field field = declaredFields[i];
                int n2 = n;
                if (field.isEnumConstant()) {
                    declaredFields[n] = field;
                    n2 = n + 1;
                }
                ++i;
                n = n2;
            }
            final Field[] copy = Arrays.copyOf(declaredFields, n);
            // Access is opened so that get(null) can read each constant's static field.
            AccessibleObject.setAccessible(copy, true);
            for (final Field field2 : copy) {
                final Enum enum1 = (Enum)field2.get(null);
                final String name = enum1.name();
                final String string = enum1.toString();
                // An i52 annotation replaces name() as the serialized value and adds alternates
                // that are accepted only when reading; without the annotation, name() is used both
                // ways.
                final i52 annotation = field2.getAnnotation(i52.class);
                String value = name;
                if (annotation != null) {
                    value = annotation.value();
                    final String[] alternate = annotation.alternate();
                    for (int length3 = alternate.length, k = 0; k < length3; ++k) {
                        this.nameToConstant.put(alternate[k], enum1);
                    }
                }
                // Each put overwrites an earlier key, so when two constants share a string the
                // later field in declaration order wins.
                this.nameToConstant.put(value, enum1);
                this.stringToConstant.put(string, enum1);
                this.constantToName.put(enum1, value);
            }
        }
        catch (IllegalAccessException ex) {
            // The checked reflection failure is rethrown as an AssertionError, so callers of the
            // constructor need not catch it.
            throw new AssertionError(ex);
        }
    }

    @Override
    public final Object read(final JsonReader2 jsonReader2) {
        // token 9 marks a JSON null
        if (jsonReader2.peek() == 9) {
            jsonReader2.nextNull();
            return null;
        }
        final String name = jsonReader2.nextString();
        // A string that matches neither table reads as null rather than failing.
        final Object constant = this.nameToConstant.get(name);
        Object o;
        if ((o = constant) == null) {
            o = this.stringToConstant.get(name);
        }
        return o;
    }

    @Override
    public final void write(final JsonWriter2 jsonWriter2, final Object o) throws IOException {
        final Enum enum1 = (Enum)o;
        String name;
        // A null constant is written as a JSON null.
        if (enum1 == null) {
            name = null;
        }
        else {
            name = (String)this.constantToName.get(enum1);
        }
        jsonWriter2.value(name);
    }

    static {
        FACTORY = new EnumTypeAdapterFactory();
    }
}
