/*
 * Wraps an Implementation, keeping the ActivityHolder it was configured with and preparing that
 * holder once during construction.
 */
package unnamed;

public final class ConfigurableWrapper extends BaseWrapper {

    public final Implementation implementation;
    public final ActivityHolder engine;

    public ConfigurableWrapper(Implementation engine, ActivityHolder configuration) {
        super(engine);

        this.implementation = engine;
        this.engine = configuration;

        // The holder is prepared before its config is cast to ConfigStore and queried for the two
        // flags.
        configuration.prepare();

        ((ConfigStore) configuration.getConfig()).getOrDefault(ConfigOptions.PRIMARY_FLAG, Boolean.FALSE);
        ((ConfigStore) configuration.getConfig()).getOrDefault(ConfigOptions.SECONDARY_FLAG, Boolean.FALSE);
    }

    @Override
    public final Implementation getImplementation() {
        return implementation;
    }
}
