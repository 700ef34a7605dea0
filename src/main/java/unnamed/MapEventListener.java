package unnamed;

import android.content.Intent;

import de.sellanix.Taris.WorkflowLibrary.Activity.MapLiteOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.MapOverviewActivity;

/**
 * A tap on the small map opens the full map screen.
 */
public class MapEventListener {
    public final MapLiteOverviewActivity activity;

    public MapEventListener(MapLiteOverviewActivity activity) {
        this.activity = activity;
    }

    public void onMapClick() {
        activity.startActivity(new Intent((android.content.Context) activity, MapOverviewActivity.class));
    }
}
