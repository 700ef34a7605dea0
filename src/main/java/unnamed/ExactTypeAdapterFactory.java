/*
 * Gson factory that hands out one fixed adapter for exactly two classes and declines every other
 * type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public final class ExactTypeAdapterFactory implements TypeAdapterFactory {
    public final Class exactType;
    public final Class superType;
    public final TypeAdapter typeAdapter;

    public ExactTypeAdapterFactory(Class exactType, Class superType, TypeAdapter typeAdapter) {
        super();
        this.exactType = exactType;
        this.superType = superType;
        this.typeAdapter = typeAdapter;
    }

    @Override  // com.google.gson.TypeAdapterFactory
    public TypeAdapter create(Gson gson, TypeToken typeToken) {
        // Classes are matched by identity of the raw class, so subclasses of either class do not
        // match. Returning null lets Gson ask its next factory.
        Class rawType = typeToken.rawType;
        return rawType == this.exactType || rawType == this.superType ? this.typeAdapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + this.superType.getName() + "+" + this.exactType.getName() + ",adapter=" + this.typeAdapter + "]";
    }
}
