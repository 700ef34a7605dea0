/*
 * Gson adapter factory whose behavior is picked by kind: 0 builds adapters for Collection types, 1
 * returns the stored Number adapter, 2 makes an ObjectTypeAdapter from the stored number strategy,
 * and any other value returns the stored Calendar adapter. Each kind casts delegate to a different
 * type, so a mismatched delegate throws ClassCastException once a type matches. Types a case does
 * not handle get null, so Gson moves on to other factories.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

public final class AdapterFactory implements TypeAdapterFactory {
  public final int kind;
  public final Object delegate;

  public AdapterFactory(int kind, Object delegate) {
    this.kind = kind;
    this.delegate = delegate;
  }

  @Override
  public final TypeAdapter create(Gson gson, fm2 type) {
    switch (kind) {
      case 0:
        Type elementType;
        TypeAdapter result;
        Type collectionType = type.b;
        Class rawType = type.a;
        if (!Collection.class.isAssignableFrom(rawType)) {
          result = null;
        } else {
          // type.a serves as the raw class and type.b as the full type, so for List<String> the
          // element type is String.
          elementType = com.google.gson.internal.$Gson$Types.getCollectionElementType(collectionType, rawType);
          TypeAdapter adapter = gson.getAdapter(new fm2(elementType));
          TypeAdapterRuntimeTypeWrapper delegatingAdapter = new TypeAdapterRuntimeTypeWrapper(gson, adapter, elementType);
          // Here delegate supplies how to instantiate the concrete collection.
          InstanceFactory loader = ((ConstructorLookup) delegate).lookup(type, false);
          result = new CollectionAdapter(delegatingAdapter, loader);
        }
        return result;
      case 1:
        if (type.a == Number.class) return (NumberAdapter) delegate;
        return null;
      case 2:
        if (type.a == Object.class) return new ObjectTypeAdapter(gson, (ToNumberStrategy) delegate);
        return null;
      default:
        Class<?> rawType2 = type.a;
        if ((rawType2 == Calendar.class) || (rawType2 == GregorianCalendar.class))
          return (CalendarTypeAdapter) delegate;
        return null;
    }
  }

  @Override
  public final String toString() {
    switch (this.kind) {
        // Only kind 3 gets a descriptive string, although create also sends kinds above 3 to the
        // Calendar branch.
        case 3:
            return "Factory[type="
                    + Calendar.class.getName()
                    + "+"
                    + GregorianCalendar.class.getName()
                    + ",adapter="
                    + ((CalendarTypeAdapter) this.delegate)
                    + "]";
        default:
            return super.toString();
    }
}
}
