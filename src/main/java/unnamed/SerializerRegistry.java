/*
 * Keeps per-class serializers in two maps, with built-ins for String, Boolean and Date and custom
 * ones added by registerSerializer. Serializer.b is held as the fallback.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class SerializerRegistry {
    public static final DateSerializer DEFAULT_SERIALIZER = new DateSerializer();
    public final HashMap<Class<?>, Serializer> customSerializers;
    public final Serializer fallbackSerializer;
    public boolean frozen;
    public final HashMap<Class<?>, Object> serializers;

    public SerializerRegistry() {
        this.customSerializers = new HashMap<>();
        this.serializers = new HashMap<>();
        this.fallbackSerializer = Serializer.b;
        this.frozen = false;
        this.serializers.put(String.class, StringSerializer.b);
        // Each put is paired with a remove from the other map, the same rule registerSerializer
        // keeps, so a class sits in at most one map.
        this.customSerializers.remove(String.class);
        this.serializers.put(Boolean.class, StringSerializer.c);
        this.customSerializers.remove(Boolean.class);
        this.serializers.put(Date.class, DEFAULT_SERIALIZER);
        this.customSerializers.remove(Date.class);
    }

    public final void registerSerializer(Class<?> cls, Serializer serializer) {
        this.customSerializers.put(cls, serializer);
        // A custom serializer for String, Boolean or Date removes the built-in entry rather than
        // sitting beside it.
        this.serializers.remove(cls);
    }
}
