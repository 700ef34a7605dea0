package unnamed;

/**
 * Float property adapter whose getter and setter ignore the target and read or write one shared
 * FloatHolder value.
 */
public final class ValueProperty extends FieldModulus {
    public final FloatHolder holder;

    public ValueProperty(FloatHolder holder) {
        this.holder = holder;
    }

    @Override
    public final float getValue(PropertyTarget target) {
        return this.holder.value;
    }

    @Override
    public final void setValue(PropertyTarget target, float value) {
        this.holder.value = value;
    }
}
