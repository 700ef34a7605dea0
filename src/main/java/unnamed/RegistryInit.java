/*
 * While the class loads, it registers a TypedAdapter(25) wrapping a QuirkSettingsListener(2) under
 * the default TypeKey in Registry.instance's entries.
 */
package unnamed;

public abstract class RegistryInit {
	public static volatile Quirks registry;
	public static volatile Quirks quirks;

	static {
        Registry holder = Registry.instance;
        TypeKey key = TypeKeys.defaultKey();
        QuirkSettingsListener handler = new QuirkSettingsListener(2);
        holder.entries.register(key, new TypedAdapter(25, handler));
    }
}
