/*
 * Immutable holder of two floats and a flag, with field-based equality and a labelled toString.
 */
package unnamed;

public final class FloatFlagState extends BaseEquality {
    public final boolean enabled;
    public final float threshold;
    public final float value;

    public FloatFlagState(float value, float threshold, boolean enabled) {
        this.value = value;
        this.threshold = threshold;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FloatFlagState) {
            FloatFlagState floatFlagState = (FloatFlagState) obj;
            // Floats are compared by bit pattern, so NaN equals NaN while 0.0f and -0.0f differ,
            // which keeps equals consistent with hashCode.
            if (this.enabled == floatFlagState.enabled && Float.floatToIntBits(this.value) == Float.floatToIntBits(floatFlagState.value) && Float.floatToIntBits(this.threshold) == Float.floatToIntBits(floatFlagState.threshold)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes ((enabled ? 1231 : 1237) * 31 + bits(value)) * 31 + bits(threshold), using
        // Boolean.hashCode's constants for the flag.
        return Float.floatToIntBits(this.threshold) + ((Float.floatToIntBits(this.value) + ((this.enabled ? 1231 : 1237) * 31)) * 31);
    }

    @Override
    public final String toString() {
        Object[] values = {this.value, this.threshold, this.enabled};
        // Labels pair with values by position: a is value, c threshold, d enabled, giving for
        // example FloatFlagState[a=1.0, c=0.5, d=true].
        String[] names = "a;c;d".length() == 0 ? new String[0] : "a;c;d".split(";");
        StringBuilder builder = new StringBuilder();
        builder.append(FloatFlagState.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
