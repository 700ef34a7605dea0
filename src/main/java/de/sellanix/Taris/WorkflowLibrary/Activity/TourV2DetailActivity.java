package de.sellanix.Taris.WorkflowLibrary.Activity;

import unnamed.BaseFragment;
import unnamed.DetailFragmentActivity;
import unnamed.TourDetailFragment;

/**
 * Detail screen for a tour.
 */
public class TourV2DetailActivity extends DetailFragmentActivity {
    @Override
    public final BaseFragment createDetailFragment() {
        // The fragment is built with the current jobDetailId.
        return new TourDetailFragment(jobDetailId);
    }
}
