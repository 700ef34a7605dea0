/*
 * Base for fragments hosted by a BaseTitledActivity. onCreate caches the host, onCreateView
 * inflates getLayoutId() and passes the root to setupViews, and onResume sets the action bar title
 * from getTitleId(). Later calls such as startActivity and back-stack pops go through the cached
 * hostActivity, so they need onCreate to have run first. notifyAllFragments sends a request code
 * to each BaseFragment in a manager through onRequestResult.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public abstract class BaseFragment extends Fragment {
	public FragmentHostActivity hostListener;
	public BaseTitledActivity hostActivity;
	public final String tag = getClass().getSimpleName();

	/**
	 * Pops only while the fragment is attached, and logs any exception from the manager under the
	 * simple class name instead of throwing it.
	 */
	public final void popBackStackSafely() {
		try {
			if (isAdded()) {
				hostActivity.getSupportFragmentManager().popBackStack();
			}
		} catch (Exception e) {
			AppLog.error(tag, "popBackStack", e);
		}
	}

	public static void notifyAllFragments(androidx.fragment.app.FragmentManager fragmentManager, int requestCode) {
		for (Fragment fragment : (List<Fragment>) fragmentManager.getFragments()) {
			if (fragment instanceof BaseFragment) {
				((BaseFragment) fragment).onRequestResult(requestCode);
			}
		}
	}

	/**
	 * Does nothing here; subclasses override it to react to notifyAllFragments.
	 */
	public void onRequestResult(int requestCode) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentActivity activity = getActivity();
		// hostListener stays null when the activity is not a FragmentHostActivity, but the cast
		// below needs every host to be a BaseTitledActivity and throws ClassCastException
		// otherwise.
		if (activity instanceof FragmentHostActivity) {
			hostListener = (FragmentHostActivity) activity;
		}
		hostActivity = (BaseTitledActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
		// attachToRoot is false because the container adds the returned view itself.
		View inflate = layoutInflater.inflate(getLayoutId(), parent, false);
		setupViews(inflate);
		return inflate;
	}

	public abstract void setupViews(View view);

	@Override
	public void onResume() {
		super.onResume();
		hostActivity.setActionBarTitleRes(getTitleId());
	}

	/**
	 * Final, so every launch from a subclass goes through the host activity.
	 */
	@Override
	public final void startActivity(Intent intent) {
		hostActivity.startActivity(intent);
	}

	public abstract int getLayoutId();

	public abstract int getTitleId();

	public void onUiRefresh() {
	}
}
