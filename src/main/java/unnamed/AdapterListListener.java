package unnamed;

/**
 * The list listener of a diffing list adapter: a changed current list is passed on to the adapter.
 */
public final class AdapterListListener implements ListListener {
    public final DiffListAdapter adapter;

    public AdapterListListener(DiffListAdapter adapter) {
        this.adapter = adapter;
    }
}
