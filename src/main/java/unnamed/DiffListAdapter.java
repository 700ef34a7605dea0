/*
 * Abstract RecyclerView adapter whose items are held by an AsyncListDiffer. submitList passes new
 * lists to the differ, and getItem, getItemCount and getCurrentList all read its readOnlyList, so
 * positions follow whatever list the differ currently exposes. The constructor wires the differ to
 * a shared two-thread executor and registers an AdapterListListener with it. onCurrentListChanged
 * is an empty hook that subclasses may override.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DiffListAdapter extends RecyclerView.Adapter {
    final AsyncListDiffer mDiffer;
    private final ListListener mListener;

    public DiffListAdapter(ItemDiffCallback itemCallback) {
        mListener = new AdapterListListener(this);
        Object mainThreadExecutor = AsyncListDiffer.MAIN_THREAD_EXECUTOR;
        ActivityHolder mainThreadAdapter = new ActivityHolder(8, this);
        // shared background executor for list diffing, created once
        synchronized (BaseComponent.executorLock) {
            // The check runs under the shared lock, so constructors running at the same time
            // create the pool at most once, and every later adapter reuses the same two threads.
            if (BaseComponent.diffExecutor == null) {
                BaseComponent.diffExecutor = Executors.newFixedThreadPool(2);
            }
        }
        final ExecutorService iOThreadExecutor = BaseComponent.diffExecutor;
        MultiModeHandler2 config = new MultiModeHandler2(3, iOThreadExecutor, itemCallback);
        mDiffer = new AsyncListDiffer(mainThreadAdapter, config);
        mDiffer.listeners.add(mListener);
    }

    public void submitList(List list) {
        mDiffer.submitList(list, null);
    }

    public void submitList(final List<Object> list, final Runnable commitCallback) {
        mDiffer.submitList(list, commitCallback);
    }

    public Object getItem(int pos) {
        return mDiffer.readOnlyList.get(pos);
    }

    @Override
    public int getItemCount() {
        return mDiffer.readOnlyList.size();
    }

    public void onCurrentListChanged(List<Object> previousList,
                                     List<Object> currentList) {
    }

    public List<Object> getCurrentList() {
        return mDiffer.readOnlyList;
    }
}
