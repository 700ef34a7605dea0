/*
 * Gson factory for every Map type: it resolves the key and value types from the map's Map
 * supertype, looks up an adapter for each, wraps both in TypeAdapterRuntimeTypeWrapper, and pairs
 * them with a constructor for the concrete map class inside a MapAdapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Properties;

public final class MapTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;
    public final boolean complexMapKeySerialization;

    public MapTypeAdapterFactory(ConstructorConstructor constructorConstructor, boolean complexMapKeySerialization) {
        this.constructorConstructor = constructorConstructor;
        this.complexMapKeySerialization = complexMapKeySerialization;
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        Type type = typeToken.type;
        Class rawType = typeToken.rawType;
        // Returning null tells Gson this factory does not handle the type, so other factories are
        // tried.
        if (!Map.class.isAssignableFrom(rawType)) {
            return null;
        }
        Type[] typeArguments;
        // Properties is always treated as String to String; a raw Map, or one whose supertype is
        // not parameterized, such as a raw HashMap, falls back to Object to Object.
        if (Properties.class.isAssignableFrom(rawType)) {
            typeArguments = new Type[]{String.class, String.class};
        } else {
            Type supertype = BaseComponent.getSupertype(type, rawType, Map.class);
            if (supertype instanceof ParameterizedType) {
                typeArguments = ((ParameterizedType) supertype).getActualTypeArguments();
            } else {
                typeArguments = new Type[]{Object.class, Object.class};
            }
        }
        Type keyType = typeArguments[0];
        Type valueType = typeArguments[1];
        // boolean and Boolean keys get BuiltinAdapters.BOOLEAN_AS_STRING instead of a looked-up
        // adapter; every other key type goes through gson.getAdapter.
        TypeAdapter keyAdapter = keyType != boolean.class && keyType != Boolean.class
                ? gson.getAdapter(new TypeToken(keyType))
                : BuiltinAdapters.BOOLEAN_AS_STRING;
        TypeAdapterRuntimeTypeWrapper keyWrapper = new TypeAdapterRuntimeTypeWrapper(gson, keyAdapter, keyType);
        TypeAdapter valueAdapter = gson.getAdapter(new TypeToken(valueType));
        TypeAdapterRuntimeTypeWrapper valueWrapper = new TypeAdapterRuntimeTypeWrapper(gson, valueAdapter, valueType);
        ObjectConstructor constructor = this.constructorConstructor.get(typeToken, false);
        return new MapAdapter(this, keyWrapper, valueWrapper, constructor);
    }
}
