/*
 * Gson adapter for values typed as Object. Reading maps JSON arrays to ArrayList and objects to
 * NodeMap, and it reads strings, numbers (through the number strategy), booleans and nulls as
 * scalars. An explicit stack replaces recursion, so deep nesting does not grow the call stack.
 * Writing delegates to the adapter Gson picks for the runtime class.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.ToNumberPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ObjectTypeAdapter extends TypeAdapter {
    /**
     * The shared factory carries ToNumberPolicy.DOUBLE as its number strategy.
     */
    public static final AdapterFactory FACTORY = new AdapterFactory(2, ToNumberPolicy.DOUBLE);
    public final Gson gson;
    public final ToNumberStrategy numberStrategy;

    public ObjectTypeAdapter(Gson gson, ToNumberStrategy toNumberStrategy) {
        this.gson = gson;
        this.numberStrategy = toNumberStrategy;
    }

    /**
     * Handles non-container tokens. Token ordinals 5, 6, 7 and 8 give a string, a number, a
     * Boolean or null, and any other token is reported through throwIllegalState.
     */
    public final Serializable readScalar(JsonReader2 reader, int i) throws ParseException2 {
        int kind = DimensionType.ordinalOf(i);
        if (kind == 5) {
            return reader.nextString();
        }
        if (kind == 6) {
            return this.numberStrategy.readNumber(reader);
        }
        if (kind == 7) {
            return Boolean.valueOf(reader.nextBoolean());
        }
        if (kind == 8) {
            reader.nextNull();
            return null;
        }
        MultiTypeFactory.throwIllegalState("Unexpected token: ".concat(q00.w(i)));
        return null;
    }

    @Override
    public final Object read(JsonReader2 reader) throws ParseException2 {
        Object obj;
        int token = reader.peek();
        int kind = DimensionType.ordinalOf(token);
        if (kind == 0) {
            reader.beginArray();
            obj = new ArrayList();
        } else if (kind != 2) {
            obj = null;
        } else {
            reader.beginObject();
            obj = new NodeMap(true);
        }
        if (obj == null) {
            return readScalar(reader, token);
        }
        // Walk nested arrays and objects iteratively, keeping the open containers on a stack.
        ArrayDeque arrayDeque = new ArrayDeque();
        while (true) {
            if (reader.hasNext()) {
                // Each entry inside a map starts with its name, while list elements have none, so
                // name stays null there.
                String name = obj instanceof Map ? reader.nextName() : null;
                int token2 = reader.peek();
                int kind2 = DimensionType.ordinalOf(token2);
                Object value;
                if (kind2 == 0) {
                    reader.beginArray();
                    value = new ArrayList();
                } else if (kind2 == 2) {
                    reader.beginObject();
                    value = new NodeMap(true);
                } else {
                    value = null;
                }
                // Taken before readScalar fills value, since after that a non-null scalar such as
                // a string could not be told from a new container by a null test.
                boolean isContainer = value != null;
                if (value == null) {
                    value = readScalar(reader, token2);
                }
                if (obj instanceof List) {
                    ((List) obj).add(value);
                } else {
                    ((Map) obj).put(name, value);
                }
                // The child is attached to its parent first, then the parent is pushed and reading
                // descends into the child. For [1,[2]], the number 1 and the inner list are added,
                // the outer list is pushed, 2 is read, the outer list is popped back, and then it
                // is returned.
                if (isContainer) {
                    arrayDeque.addLast(obj);
                    obj = value;
                }
            } else {
                // With no elements left, the current container is closed. It is returned if the
                // stack is empty (it is the root); otherwise its parent is resumed.
                if (obj instanceof List) {
                    reader.endArray();
                } else {
                    reader.endObject();
                }
                if (arrayDeque.isEmpty()) {
                    return obj;
                }
                obj = arrayDeque.removeLast();
            }
        }
    }

    @Override
    public final void write(JsonWriter2 writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        // If the lookup yields this adapter type, delegating would loop back here, so an empty
        // object {} is written instead.
        TypeAdapter adapter = this.gson.getAdapter(obj.getClass());
        if (adapter instanceof ObjectTypeAdapter) {
            writer.beginObject();
            writer.endObject();
            return;
        }
        adapter.write(writer, obj);
    }
}
