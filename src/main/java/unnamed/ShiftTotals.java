package unnamed;

/**
 * The totals of the taximeter's current and of its previous shift: each a counter reading with its
 * date, amount and distance.
 */
public final class ShiftTotals {
    public EventHolder current;
    public EventHolder previous;
}
