/*
 * Wraps a camera2 InputConfiguration so it can be handled as an InputConfigurationWrapper, handing
 * equality, hash code and string form to the wrapped configuration.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;

import java.util.Objects;

public class InputConfigurationHolder implements InputConfigurationWrapper {

    public final InputConfiguration configuration;

    public InputConfigurationHolder(Object configuration) {
        // The argument is cast here, so a non-null object of another type fails at construction
        // with ClassCastException.
        this.configuration = (InputConfiguration)configuration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof InputConfigurationWrapper)) {
            return false;
        }
        return Objects.equals(this.configuration, ((InputConfigurationHolder) obj).configuration);
    }

    @Override
    public final int hashCode() {
        return configuration.hashCode();
    }

    @Override
    public final String toString() {
        return this.configuration.toString();
    }
}
