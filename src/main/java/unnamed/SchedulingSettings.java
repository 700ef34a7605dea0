package unnamed;

import java.util.Map;

/**
 * A scheduler's clock and its config for each priority.
 */
public final class SchedulingSettings {
    public final SchedulerConfigBuilder clock;
    public final Map values;

    public SchedulingSettings(SchedulerConfigBuilder clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
