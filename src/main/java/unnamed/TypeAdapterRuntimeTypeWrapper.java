/*
 * Chooses at write time between the declared-type adapter and one for the value's runtime class;
 * reads always go to the delegate.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class TypeAdapterRuntimeTypeWrapper extends TypeAdapter {
    public final Gson gson;
    public final TypeAdapter delegateAdapter;
    public final Type declaredType;

    public TypeAdapterRuntimeTypeWrapper(Gson gson, TypeAdapter delegate, Type type) {
        this.gson = gson;
        this.delegateAdapter = delegate;
        this.declaredType = type;
    }

    @Override
    public final Object read(JsonReader2 reader) throws MalformedURLException, UnknownHostException, ParseException2 {
        return this.delegateAdapter.read(reader);
    }

    @Override
    public final void write(JsonWriter2 writer, Object value) throws IOException {
        Type type = this.declaredType;
        Type runtimeType;
        // The runtime class is used only for non-null values whose declared type is a Class or
        // TypeVariable, so a String declared as Object gets the String adapter.
        if (value != null && (type instanceof Class || type instanceof TypeVariable)) {
            runtimeType = value.getClass();
        } else {
            runtimeType = type;
        }

        TypeAdapter chosen = this.delegateAdapter;
        // Same type object means the delegate is kept without a lookup.
        if (runtimeType != type) {
            TypeAdapter runtimeAdapter = this.gson.getAdapter(new TypeToken(runtimeType));
            if(runtimeAdapter instanceof ReflectiveAdapter) {

                TypeAdapter delegate;
                TypeAdapter next;
                // Unwraps delegating adapters until a non-delegating one or one that returns
                // itself.
                for(delegate = this.delegateAdapter; delegate instanceof DelegatingAdapter; delegate = next){
                    next = ((DelegatingAdapter) delegate).getSerializationDelegate();
                    if(next == delegate){
                        break;
                    }
                }

                // Prefer the declared adapter unless it is reflective as well
                if(delegate instanceof ReflectiveAdapter) {
                    chosen = runtimeAdapter;
                }
            } else {
                // A runtime adapter that is not reflective always wins.
                chosen = runtimeAdapter;
            }
        }

        chosen.write(writer, value);
    }
}
