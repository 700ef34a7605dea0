package unnamed;

public class SimpleListAdapter {
    public SimpleListAdapter(FragmentHostActivity arg0, int arg1, Class<TextView> arg2) {
    }
    public Object getItem(int arg0) { return null; }
}
