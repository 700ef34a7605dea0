package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * The result list of a search: one text row per item, and the search term (quoted) with its
 * case-insensitive pattern that the search was started with.
 */
public class ResultFilter extends ClassArrayAdapter {
    public Object filterText;
    public Pattern filterPattern;

    public ResultFilter(Context context, int layoutId, Class holderClass) {
        super(context, layoutId, holderClass);
    }

    @Override
    public Object createHolder(View view) {
        return view;
    }

    @Override
    public void bindItem(Object holder, Object item) {
        ((TextView) holder).setText(String.valueOf(item));
    }
}
