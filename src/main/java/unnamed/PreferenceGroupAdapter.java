/*
 * Shows a preference hierarchy in a RecyclerView. updateList rebuilds allItems, which holds every
 * preference in sorted order with nested non-screen groups expanded and registers the adapter on
 * each. It also rebuilds visibleItems, the rows actually shown, where a group capped by its L2
 * value keeps its first rows and gathers the rest behind an added expand row. Row types are
 * PreferenceViewType entries in viewTypes, whose list index is the view type that
 * onCreateViewHolder turns back into a layout. Preferences under a nested PreferenceScreen are not
 * shown inline.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public final class PreferenceGroupAdapter extends RecyclerView.Adapter
{
	public final Handler handler;
	public final DispatchRunnable4 updateRunnable = new DispatchRunnable4(20, this);
	public final PreferenceGroup rootGroup;
	/**
	 * Never cleared, so a view type number stays valid across rebuilds of the list.
	 */
	public final ArrayList viewTypes;
	public ArrayList visibleItems;
	public ArrayList allItems;

	public PreferenceGroupAdapter(PreferenceGroup group)
	{
		this.rootGroup = group;
		this.handler = new Handler(Looper.getMainLooper());
		// Stores this adapter in the root group's X1, as addPreferences does for each child,
		// before the first updateList.
		group.X1 = this;
		this.allItems = new ArrayList();
		this.visibleItems = new ArrayList();
		this.viewTypes = new ArrayList();
		// A screen's stable ids follow its M2 flag; any other group always uses them.
		if (group instanceof PreferenceScreen) {
			this.setHasStableIds(((PreferenceScreen) group).M2);
		} else {
			this.setHasStableIds(true);
		}

		this.updateList();
	}

	/**
	 * Returns the rows to show for group, and only preferences with O set count. Once L2 is not
	 * Integer.MAX_VALUE and that many rows are shown, the rest go to collapsed. Leaf rows and each
	 * row from a flattened nested group add to the count, but a nested group's own row does not.
	 * With a cap of 2 and children a, b, c, the result is a, b and an expand row, with c
	 * collapsed.
	 */
	public final ArrayList flattenPreferences(PreferenceGroup group)
	{
		ArrayList visible = new ArrayList();
		ArrayList collapsed = new ArrayList();
		int count = group.H2.size();
		int shown = 0;
		for (int index = 0; index < count; ++index) {
			Preference preference = group.A(index);
			if (preference.O) {
				int limit = group.L2;
				if (limit != Integer.MAX_VALUE && shown >= limit) {
					collapsed.add(preference);
				} else {
					visible.add(preference);
				}

				if (!(preference instanceof PreferenceGroup)) {
					++shown;
				} else {
					PreferenceGroup nested = (PreferenceGroup) preference;
					if (!(nested instanceof PreferenceScreen)) {
						// Two caps in a row fail: throwIllegalState is called and null is
						// returned.
						if (group.L2 != Integer.MAX_VALUE && nested.L2 != Integer.MAX_VALUE) {
							MultiTypeFactory.throwIllegalState("Nesting an expandable group inside of another expandable group is not supported!");
							return null;
						}

						ArrayList nestedItems = this.flattenPreferences(nested);
						int nestedCount = nestedItems.size();

						for (int nestedIndex = 0; nestedIndex < nestedCount; ++nestedIndex) {
							Preference nestedPreference = (Preference) nestedItems.get(nestedIndex);
							int nestedLimit = group.L2;
							if (nestedLimit != Integer.MAX_VALUE && shown >= nestedLimit) {
								collapsed.add(nestedPreference);
							} else {
								visible.add(nestedPreference);
							}
							++shown;
						}
					}
				}
			}
		}

		int limit = group.L2;
		// The expand row is added only when more rows were counted than the cap, so a group that
		// is exactly full gets none.
		if (limit != Integer.MAX_VALUE && shown > limit) {
			Context groupContext = group.a;
			long groupId = group.d;
			IdPreference expandButton = new IdPreference(groupContext, null);
			expandButton.setLayoutResource(2131492986);
			Context context = expandButton.getContext();
			expandButton.setIcon(2131230936);
			String title = context.getString(2131887197);
			expandButton.setTitle(title);
			// setOrder tells the adapter to rebuild when the order changes
			expandButton.setOrder(999);

			// Builds the summary from the titles of the collapsed items, skipping children of titled groups
			ArrayList parents = new ArrayList();
			CharSequence summary = null;
			int collapsedCount = collapsed.size();

			for (int i = 0; i < collapsedCount; ++i) {
				Preference item = (Preference) collapsed.get(i);
				CharSequence itemTitle = item.n;
				boolean isGroup = item instanceof PreferenceGroup;
				if (isGroup && !TextUtils.isEmpty(itemTitle)) {
					parents.add((PreferenceGroup) item);
				}

				// A collapsed item whose parent is already listed is left out of the summary, and
				// if it is itself a group, its own children are skipped as well.
				if (parents.contains(item.B2)) {
					if (isGroup) {
						parents.add((PreferenceGroup) item);
					}
				} else if (!TextUtils.isEmpty(itemTitle)) {
					if (summary == null) {
						summary = itemTitle;
					} else {
						// Titles are joined pairwise through the format string, so three titles
						// come out as format(format(t1, t2), t3).
						summary = context.getString(2131887334, summary, itemTitle);
					}
				}
			}

			expandButton.setSummary(summary);
			// The group's id plus 1,000,000, so group 7 gives 1000007, which differs from the
			// group's own id.
			expandButton.itemId = groupId + 1000000L;
			MultiRoleHolder expandListener = new MultiRoleHolder(this, group, false, 23);
			expandButton.setOnPreferenceClickListener(preference -> {
				expandListener.onPreferenceChanged(preference);
				return true;
			});
			visible.add(expandButton);
		}

		return visible;
	}

	/**
	 * Sorts the children under the group's lock, then appends each one in order and records any
	 * new view type. It recurses into nested non-screen groups right after their own row and
	 * stores this adapter in each child's X1.
	 */
	public final void addPreferences(ArrayList items, PreferenceGroup group)
	{
		synchronized (group) {
			Collections.sort(group.H2);
		}

		int count = group.H2.size();

		for (int index = 0; index < count; ++index) {
			Preference preference = group.A(index);
			items.add(preference);
			PreferenceViewType viewType = new PreferenceViewType(preference);
			if (!this.viewTypes.contains(viewType)) {
				this.viewTypes.add(viewType);
			}

			if (preference instanceof PreferenceGroup) {
				PreferenceGroup nested = (PreferenceGroup) preference;
				if (!(nested instanceof PreferenceScreen)) {
					this.addPreferences(items, nested);
				}
			}

			preference.X1 = this;
		}
	}

	public final Preference getPreference(int position)
	{
		ArrayList items = this.visibleItems;
		return position >= 0 && position < items.size() ? (Preference) this.visibleItems.get(position) : null;
	}

	/**
	 * Clears the adapter reference on the previous items first, so preferences dropped from the
	 * tree no longer point to it; addPreferences then sets it again on the current ones.
	 */
	public final void updateList()
	{
		ArrayList oldItems = this.allItems;
		int size = oldItems.size();

		for (int i = 0; i < size; ++i) {
			Object item = oldItems.get(i);
			((Preference) item).X1 = null;
		}

		size = this.allItems.size();
		ArrayList newItems = new ArrayList(size);
		this.allItems = newItems;
		this.addPreferences(newItems, this.rootGroup);
		ArrayList flattened = this.flattenPreferences(this.rootGroup);
		this.visibleItems = flattened;
		this.notifyDataSetChanged();
		ArrayList items = this.allItems;
		size = items.size();
		int index = 0;

		while (index < size) {
			Object item = items.get(index);
			++index;
			((Preference) item).getClass();
		}

	}

	@Override
	public final int getItemCount()
	{
		return this.visibleItems.size();
	}

	@Override
	public final long getItemId(int position)
	{
		// Without stable ids this returns -1; otherwise it returns the preference's d() value.
		return !this.hasStableIds() ? -1L : this.getPreference(position).d();
	}

	@Override
	public final int getItemViewType(int position)
	{
		// A type not seen during updateList is appended here, so onCreateViewHolder can still look
		// up its new index.
		PreferenceViewType viewType = new PreferenceViewType(this.getPreference(position));
		ArrayList types = this.viewTypes;
		int index = types.indexOf(viewType);
		if (index != -1) {
			return index;
		} else {
			index = types.size();
			types.add(viewType);
			return index;
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		PreferenceViewHolder holder = (PreferenceViewHolder) viewHolder;
		Preference preference = this.getPreference(position);
		ColorStateList textColor = holder.textColor;
		Drawable background = holder.itemView.getBackground();
		Drawable defaultBackground = holder.defaultBackground;
		// A recycled row may carry another row's background or title colour, so both are put back
		// to the holder's defaults before the preference is bound.
		if (background != defaultBackground) {
			View itemView = holder.itemView;
			itemView.setBackground(defaultBackground);
		}

		TextView titleView = (TextView) holder.findViewById(android.R.id.title);
		if (titleView != null && textColor != null && !titleView.getTextColors().equals(textColor)) {
			titleView.setTextColor(textColor);
		}

		preference.l(holder);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		PreferenceViewType type = (PreferenceViewType) this.viewTypes.get(viewType);
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// The background comes from the styled attribute, or else from the platform list selector,
		// and is applied only when the inflated layout has none of its own.
		TypedArray array = parent.getContext().obtainStyledAttributes(null, PreferenceStyleable.BACKGROUND);
		Drawable background = array.getDrawable(0);
		if (background == null) {
			background = ViewUtils.getDrawable(parent.getContext(), android.R.drawable.list_selector_background);
		}

		array.recycle();
		View view = inflater.inflate(type.layoutResId, parent, false);
		if (view.getBackground() == null) {
			view.setBackground(background);
		}

		// A type with widget layout 0 hides the widget frame rather than leaving it empty.
		ViewGroup widgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
		if (widgetFrame != null) {
			int widgetLayout = type.widgetLayoutResId;
			if (widgetLayout != 0) {
				inflater.inflate(widgetLayout, widgetFrame);
			} else {
				widgetFrame.setVisibility(View.GONE);
			}
		}

		return new PreferenceViewHolder(view);
	}
}
