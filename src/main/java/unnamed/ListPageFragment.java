/*
 * Fragment that shows a list through the adapter given at construction, with an empty-state label
 * and header controls. onCreateView looks up the date label and the previous and next buttons in
 * the view the base class returns. onViewCreated sends item clicks to an ItemClickDispatcher and
 * long clicks to IgnoreLongClickListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.sellanix.TarisMobile2.R;

public final class ListPageFragment extends BaseFragment {
    public JobRecord pageAdapter;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public TextView dateLabel;
    public final JobItemAdapter listAdapter;
    public int firstVisibleIndex;
    public int selectedIndex;

    public ListPageFragment(JobItemAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scrollable_list;
    }

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public void setupViews(View view) {
        TextView emptyLabel = (TextView)view.findViewById(R.id.emptyLabel);
        emptyLabel.setText(R.string.no_worktime);
        ListView listView = view.findViewById(R.id.list);
        // Whenever the adapter has no rows, the list shows emptyLabel with the fixed no_worktime
        // text instead.
        listView.setEmptyView(emptyLabel);
        listView.setAdapter(listAdapter);
        View addButton = view.findViewById(R.id.open_dialog);
        // The add button may be absent from the layout; in that case no click handler is set and
        // nothing fails.
        if(addButton != null) {
            addButton.setOnClickListener(new ViewClickListener());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // When the base returns null, the three header fields keep their old values (null on first
        // use), and code that reads them must allow for that.
        if(view != null) {
            this.dateLabel = (TextView)view.findViewById(R.id.SubmenuTitle);
            this.prevButton = (ImageButton)view.findViewById(R.id.Prev);
            this.nextButton = (ImageButton)view.findViewById(R.id.Next);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AdapterView listView = view.findViewById(R.id.list);
        listView.setOnItemLongClickListener(new IgnoreLongClickListener());
        listView.setOnItemClickListener(new ItemClickDispatcher(1, this));
    }
}
