package unnamed;

public abstract class RegistryInit {
	public static volatile Service2 registry;

	static {
        // This runs once, when the class is first initialised, and registers the adapter under the
        // default key.
        RegistryHolder holder = RegistryHolder.INSTANCE;
        TypeKey key = TypeKeys.defaultKey();
        Handler2 handler = new Handler2(2);
        holder.entries.register(key, new TypedAdapter(25, handler));
    }
}
