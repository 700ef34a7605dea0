/*
 * Main-menu grid that picks its column count from screen orientation, width and font scale, and
 * measures itself to its full content height. updateColumns runs in every constructor and on each
 * configuration change. It reads settings from the nearest ServiceBoundActivity in the context
 * chain, or from the app-wide config when there is none.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.GridView;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.ServiceBoundActivity;

/**
 * a gridView, to be used int the main menu
 */
public class MenuGridView extends GridView {
	/**
	 * Static, so all instances share it, and the last updateColumns call on any grid sets its
	 * value.
	 */
	public static float columnWidth;

	public MenuGridView(Context context) {
		super(context);
		updateColumns();
	}

	public MenuGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateColumns();
	}

	public MenuGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		updateColumns();
	}

	public MenuGridView(Context context, AttributeSet attrs, int defStyleAttr,
	                    int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		updateColumns();
	}

	/**
	 * Unwraps ContextWrapper layers until it finds a ServiceBoundActivity; returns null when the
	 * chain ends without one.
	 */
	private ServiceBoundActivity getBaseServiceActivity() {
		Context context = getContext();
		while (context instanceof ContextWrapper) {
			if (context instanceof ServiceBoundActivity) {
				return (ServiceBoundActivity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	public final void updateColumns() {
		Resources resources;
		AppConfig config;
		final ServiceBoundActivity baseActivity = getBaseServiceActivity();
		if (baseActivity == null) {
			config = AppContext.instance.config;
			resources = config.resources;
		} else {
			config = baseActivity.taxiContext;
			resources = baseActivity.getResources();
		}

		// Display metrics always come from config.resources, while the font scale and the
		// dimensions come from resources.
		final DisplayMetrics displayMetrics = config.resources.getDisplayMetrics();
		final float fontScale = resources.getConfiguration().fontScale;
		// Portrait gives about one column per 200 px, times 0.85, divided by the font scale,
		// clamped to 2..3. For example, 1080 px at scale 1.0 gives 4.59, which truncates to 4 and
		// clamps to 3.
		if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
			setNumColumns(Math.min(3, Math.max(2, (int) (displayMetrics.widthPixels / 200.0 * .85 / fontScale))));
			columnWidth = resources.getDimension(R.dimen.s_menu_column_width);
		} else {
			// Landscape uses one column per 250 px, clamped to 5..7. For example, 2400 px at scale
			// 1.3 gives 6.27, so 6 columns.
			setNumColumns(Math.min(7, Math.max(5, (int) (displayMetrics.widthPixels / 250.0 * .85 / fontScale))));
			columnWidth = resources.getDimension(R.dimen.l_menu_column_width);
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateColumns();
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// largest size a MeasureSpec can carry, so every row gets measured
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		// Writes the full measured height into the layout params so the parent gives the grid room
		// for every row; the view must already have layout params.
		getLayoutParams().height = getMeasuredHeight();
	}
}
