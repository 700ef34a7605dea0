package unnamed;

import android.content.Context;
import android.view.View;

import de.sellanix.Taris.DriverLibrary.R;

/**
 * The rows of a job's file list: each file by its name and extension.
 */
public final class FileAdapter extends ClassArrayAdapter {
    public final int kind;

    public FileAdapter(Context context, int layoutId, Class holderClass, int kind) {
        super(context, layoutId, holderClass);
        this.kind = kind;
    }

    @Override
    public final Object createHolder(View view) {
        JobFileItem item = new JobFileItem();
        item.title = (android.widget.TextView) view.findViewById(R.id.itemtitle);
        return item;
    }

    @Override
    public final void bindItem(Object holder, Object item) {
        FileRecord file = (FileRecord) item;
        ((JobFileItem) holder).title.setText(StringUtils.isEmpty(file.extension) ? file.name : file.name + "." + file.extension);
    }
}
