/*
 * A Gson TypeAdapterFactory whose create always throws AssertionError, so any adapter lookup that
 * reaches it fails. The int constructor only delegates to the private no-argument one.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class NonInstantiableAdapterFactory
  implements TypeAdapterFactory
{
  private NonInstantiableAdapterFactory() {}

  @Override
  public final TypeAdapter create(Gson gson, TypeToken typeToken)
  {
    throw new AssertionError("Factory should not be used");
  }

  public NonInstantiableAdapterFactory(int i)
  {
    this();
  }
}
