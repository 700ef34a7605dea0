/*
 * Fragment tied to one tour id, fixed at construction, that uses R.layout.fragment_tour_detail,
 * reports title id 0 and binds table in setupViews. Every onResume queues a SoundQueue task built
 * with 15 and this fragment to run in the background under the fragment's tag, labelled
 * "checkTourOnResume".
 */
package unnamed;

import android.view.View;

import de.sellanix.Taris.WorkflowLibrary.Component.DetailTable.TourV2DetailTable;

public final class TourDetailFragment extends BaseFragment
{
    public TourV2DetailTable table;
    public TourRecord presenter;
    public final long tourId;

    public TourDetailFragment(long tourId)
    {
        this.tourId = tourId;
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_tour_detail;
    }

    @Override
    public final int getTitleId()
    {
        return 0;
    }

    @Override
    public final void setupViews(View view)
    {
        table = (TourV2DetailTable) view.findViewById(R.id.tourDetailTable);
    }

    @Override
    public final void onResume()
    {
        // The platform requires the call to super.onResume, so it comes before the background
        // check is queued.
        super.onResume();

        StringUtils.runInBackground(new SoundQueue(15, this), tag, "checkTourOnResume");
    }
}
