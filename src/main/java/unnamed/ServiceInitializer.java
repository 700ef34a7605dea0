package unnamed;

public abstract class ServiceInitializer {
   /**
    * volatile, so a write from one thread is visible to readers on others.
    */
   public static volatile Service sharedInstance;

   static {
      // Registers the service provider under the application's registry key.
      Registry registry = Registry.instance;
      RegistryKey key = AppUtils.createRegistryKey();
      ServiceProvider provider = new ServiceProvider(0);
      // Runs once, when the class is initialised.
      registry.entries.register(key, new QuirkSettingsListener(25, provider));
   }
}
