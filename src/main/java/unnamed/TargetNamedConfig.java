package unnamed;

/**
 * Configuration that carries the name and class of its target.
 */
public interface TargetNamedConfig extends ConfigReader
{
    /**
     * Both keys sit under the camerax.core.target namespace. Renaming them stops stored values
     * from being found.
     */
    PropertyKey TARGET_NAME = new PropertyKey("camerax.core.target.name", String.class, null);
    PropertyKey TARGET_CLASS = new PropertyKey("camerax.core.target.class", Class.class, null);

    String getTargetNameOrDefault(String defaultName);

    String getTargetName();
}
