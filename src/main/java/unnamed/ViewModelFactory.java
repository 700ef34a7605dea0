/*
 * Creates a TypedHolder2 from the context, data and type set, rethrowing ParseException2 as
 * ConfigException.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;

public final class ViewModelFactory {
  public static TypedHolder2 create(Context context, Object data, LinkedHashSet types) throws ConfigException {
    try {
      return new TypedHolder2(context, data, types);
    } catch (ParseException2 e) {
      throw new ConfigException(e);
    }
  }
}
