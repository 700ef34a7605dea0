package unnamed;

/** An object held for a task that runs later: the screen, view or behaviour it acts on. */
public final class ObjectHolder {
    public Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
