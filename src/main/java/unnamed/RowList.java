package unnamed;

import java.util.ArrayList;

/**
 * The variables of a solver row with the amount each is multiplied by, in insertion order.
 */
public final class RowList {
    public final ArrayList<MeasureCache> variables = new ArrayList<>();
    public final ArrayList<Float> values = new ArrayList<>();

    public int size() {
        return variables.size();
    }

    public MeasureCache getVariable(int index) {
        return variables.get(index);
    }

    public float getValue(int index) {
        return values.get(index);
    }
}
