/*
 * Holds one MultiRoleHandler, set once at construction and publicly readable.
 */
package unnamed;

public final class ConfigHolder2 {

    public final MultiRoleHandler config;

    public ConfigHolder2(final MultiRoleHandler cfg) {

        config = cfg;
    }
}
