package unnamed;

import android.view.View;
import android.widget.ListView;

import de.sellanix.Taris.WorkflowLibrary.R;

/**
 * The detail of the area chosen in the area overview, shown in its fragment container.
 */
public final class AreaDetailFragment extends BaseFragment {
    public ListView listView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_area_detail;
    }

    @Override
    public final int getTitleId() {
        return 0;
    }

    @Override
    public final void setupViews(View view) {
        listView = (ListView) view.findViewById(R.id.Area_Detail_ListView);
        listView.setEmptyView(view.findViewById(R.id.Area_Detail_ListEmpty));
    }
}
