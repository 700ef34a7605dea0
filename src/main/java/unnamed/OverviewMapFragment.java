package unnamed;

import com.google.android.gms.maps.model.LatLng;

import de.sellanix.Taris.WorkflowLibrary.Activity.MapOverviewActivity;

import java.util.ArrayList;

/**
 * The map of the map overview screen: once the renderer has the map, the jobs the terminal holds
 * are placed as markers at their steps' positions (ViewUtils.createMarkers), and the screen's list
 * gets an entry that fits them all into view (no address) and one for each position, by which the
 * list's entries focus them (markerPositions).
 */
public final class OverviewMapFragment extends MapFocusController {
    /** The look of the job markers. */
    public final MarkerOptions options = new MarkerOptions();

    @Override
    public void accept(TypedAdapter map) {
        super.accept(map);
        final MapOverviewActivity activity = (MapOverviewActivity) requireActivity();
        StringUtils.runInBackground(() -> {
            TarisDatabaseHelper database = new TarisDatabaseHelper(activity);
            final ArrayList jobs = database.queryRecords(new JobRecord(), "");
            database.close();
            activity.runOnUiThread(() -> showJobs(activity, map, jobs));
        }, tag, "loadJobs");
    }

    private void showJobs(MapOverviewActivity activity, TypedAdapter map, ArrayList jobs) {
        if (mapController != map) {
            return;
        }
        final ArrayList entries = new ArrayList();
        final MapItem all = new MapItem();
        all.name = activity.getString(R.string.title_map_overview);
        entries.add(all);
        for (Object o : jobs) {
            final JobRecord job = (JobRecord) o;
            ViewUtils.createMarkers((ILocationService) activity.serviceBinder, job, map, mapView, options);
            if (job.jobDetailRecord == null) continue;
            for (Object step : job.jobDetailRecord.steps) {
                final GpsPositionRecord position = ((DetailLine) step).gpsPosition;
                if (position == null || !position.hasPosition()) continue;
                markerPositions.put(position.id, new LatLng(position.Latitude, position.Longitude));
                final MapItem entry = new MapItem();
                entry.name = step.toString();
                entry.address = position;
                entries.add(entry);
            }
        }
        if (activity.listAdapter != null) activity.listAdapter.setItems(entries);
        showAllMarkers();
    }
}
