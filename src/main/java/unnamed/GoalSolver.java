package unnamed;

import java.util.Arrays;

/**
 * A solver row which acts as the objective function.
 * <p>
 * It manages its own dynamic list of variables ({@code variables}, with {@code sortedVariables}
 * as scratch space for sorting) and picks the entering variable from their coefficients.
 */
public final class GoalSolver extends BaseSolverRow {
  /**
   * Only the first count entries are live; slots past count may still hold old references.
   */
  public MeasureCache[] variables;
  public MeasureCache[] sortedVariables;

  public int count;

  /**
   * Shared accessor for a variable's coefficients; its secondary reference is the goal row
   * that owns the variable.
   */
  public MultiRoleHolder cursor;

  public GoalSolver(SolverConfig config) {
    super(config);
  }

  /**
   * Returns whether this goal row holds no variables.
   */
  @Override
  public final boolean isEmpty() {
    return count == 0;
  }

  /**
   * Substitutes the pivot row into this goal row: every variable of the pivot row gets the
   * pivot variable's coefficients, scaled by its value, added to (or set as) its own, the
   * constant is updated, and the pivot variable is removed from the goal.
   */
  @Override
  public final void updateFrom(SolverSystem system, BaseSolverRow pivotRow, boolean goalAdded) {
    // A row without a pivot leaves the goal unchanged.
    final MeasureCache pivot = pivotRow.pivot;
    if (pivot == null){
      return;
    }
    final float[] values = pivot.coefficients;
    final RowList entries = pivotRow.entries;
    final int count = entries.size();

    for (int i = 0; i < count; i++) {
      final MeasureCache found = entries.getVariable(i);
      final float amount = entries.getValue(i);

      cursor.primary = found;

      // A variable already in the goal adds the scaled pivot coefficients to its own; one not yet
      // in it has them assigned and is then added.
      if(found.inGoal){
        boolean shouldRemove = true;

        // All nine slots are updated; magnitudes below 0.0001 snap to zero so rounding residue
        // cannot keep a variable in the goal.
        for (int j = 0; j < 9; j++) {
          final float[] coefficients = ((MeasureCache)cursor.primary).coefficients;
          coefficients[j] = values[j] * amount + coefficients[j];
          if (Math.abs(coefficients[j]) < 0.0001F) {
            ((MeasureCache)cursor.primary).coefficients[j] = 0f;
          } else {
            shouldRemove = false;
          }
        }

        // Once every slot is zero, removal goes through the owning goal row held in
        // cursor.secondary.
        if (shouldRemove) {
          ((GoalSolver)cursor.secondary).removeVariable(((MeasureCache)cursor.primary));
        }
      } else {
        for (int j = 0; j < 9; j++) {
          final float pivotcoeffj = values[j];
          float fvaljk = pivotcoeffj * amount;
          if (Math.abs(fvaljk) < 0.0001F) {
            fvaljk = 0f;
          }
          if (pivotcoeffj != 0f) {
            ((MeasureCache) cursor.primary).coefficients[j] = fvaljk;
          } else{
            ((MeasureCache) cursor.primary).coefficients[j] = 0f;
          }
        }
        addVariable(found);
      }
      // The constant gains the pivot constant times each entry's amount; e.g. pivot constant 2
      // with amounts 0.5 and -1 adds 1, then -2.
      constant += pivotRow.constant * amount;
    }
    // The pivot leaves the goal last, after its coefficients have been spread over the pivot row's
    // variables.
    removeVariable(pivot);
  }

  /**
   * Picks the entering variable among the variables that are not restricted: the first one
   * whose highest non-zero coefficient is negative starts the search, and a later one replaces
   * it when its coefficients, compared from the highest index down, are lower.
   *
   * @return the entering variable, or {@code null} if none can be found.
   */
  @Override
  public final MeasureCache pickEntering(boolean[] droppable) {
    int minRow = -1;
    // Variables flagged in droppable, indexed by id, are never chosen.
    for (int i = 0; i < count; i++) {
      final MeasureCache k = variables[i];
      if (droppable[k.id]) {
        continue;
      }

      cursor.primary = k;
      if (minRow == -1) {
        // Scans from slot 8 down: the first non-zero coefficient decides. Positive rejects,
        // negative selects, and all zeros leave no candidate.
        for (int j = 8; j >= 0; j--) {
          final float diff = ((MeasureCache)cursor.primary).coefficients[j];

          if (diff > 0f) {
            break;
          } else if (diff < 0) {
            minRow = i;
            break;
          }
        }
      } else {
        final MeasureCache min = variables[minRow];

        boolean shouldChoose = false;
        // Compares slot by slot from 8 down; identical arrays keep the earlier candidate.
        for (int j = 8; j >= 0; j--) {
          final float current = ((MeasureCache)cursor.primary).coefficients[j];
          final float minValue = min.coefficients[j];

          if (current == minValue) {
            continue;
          }
          shouldChoose = current < minValue;
          break;
        }

        if (shouldChoose) {
          minRow = i;
        }
      }
    }

    if (minRow == -1) {
      return null;
    } else {
      return variables[minRow];
    }
  }

  /**
   * Marks a variable as an active participant in the objective function and appends it to
   * the {@link #variables} array for iteration, ensuring the internal buffer capacity is
   * sufficient. This modifies the {@link #variables} list.
   */
  public final void addVariable(MeasureCache k) {
    // Capacity doubles when full, so appends stay amortized constant time.
    if (count + 1 > variables.length) {
      variables = Arrays.copyOf(variables, variables.length * 2);
      sortedVariables = Arrays.copyOf(variables, variables.length * 2);
    }
    variables[count] = k;
    count++;
    if (count > 1 && variables[count - 2].id > k.id) {
      for (int i = 0; i < count; i++) {
        sortedVariables[i] = variables[i];
      }
      Arrays.sort(sortedVariables, 0, count, new VariableComparator(6));
      for (int i = 0; i < count; i++) {
        variables[i] = sortedVariables[i];
      }
    }
    k.inGoal = true;
    k.attach(this);
  }

  /**
   * Removes a variable from this goal row's list and marks it as no longer in the goal.
   */
  public final void removeVariable(MeasureCache k) {
    // Shifting keeps the remaining order; a variable not in the list is ignored and its inGoal
    // flag is left as is.
    for (int i = 0; i < count; i++) {
      if (variables[i] == k) {
        // Shift array elements left
        for (int j = i; j < count - 1; j++) {
          variables[j] = variables[j + 1];
        }
        count--;
        k.inGoal = false;
        break;
      }
    }
  }

  @Override
  public final String toString() {
    String result = " goal -> (" + constant + ") : ";
    for (int i = 0; i < count; i++) {
      // cursor is shared, so building this string overwrites cursor.primary.
      cursor.primary = this.variables[i];
      result += cursor + " ";
    }
    return result;
  }
}
