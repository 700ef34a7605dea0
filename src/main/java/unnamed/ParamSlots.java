/*
 * Holds parallel value and handler arrays with one entry per slot; the operator argument is not
 * kept.
 */
package unnamed;

public final class ParamSlots {
    public final Object[] values;
    public final SlotHandler[] handlers;

    public ParamSlots(int slotCount, ChainableOperator operator) {
        this.values = new Object[slotCount];
        this.handlers = new SlotHandler[slotCount];
    }
}
