package unnamed;

import java.util.Arrays;

/**
 * A variable of the layout solver: its id, its kind, the nine strength coefficients it has in the
 * goal row, and whether it is in the goal row.
 */
public final class MeasureCache {
    public static final int STRENGTHS = 9;

    public int id = -1;
    public final int type;
    public boolean inGoal;
    public final float[] coefficients = new float[STRENGTHS];
    public GoalSolver solver;

    public MeasureCache(int type) {
        this.type = type;
    }

    /** The variable now belongs to this goal row. */
    public void attach(GoalSolver solver) {
        this.solver = solver;
    }

    /** Back to a fresh variable. */
    public void clear() {
        id = -1;
        inGoal = false;
        solver = null;
        Arrays.fill(coefficients, 0f);
    }

    @Override
    public String toString() {
        return "" + id;
    }
}
