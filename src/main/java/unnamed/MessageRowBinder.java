/*
 * Binds one recipient row of the message overview from a CoDriverItem. createHolder looks up the
 * title view and four image buttons once per row view, and bindHolder fills them for each item.
 * Names matching fixed strings or string resources mark group rows, shown bold with the bare name,
 * while other rows show a formatted title with the signature. The two flag fields, allowActions
 * and jobId then decide which buttons are visible, and every bindHolder call creates new listeners
 * for them.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Activity.MessageOverviewActivity;

public final class MessageRowBinder extends ClassArrayAdapter {
    public final MessageOverviewActivity activity;
    public final boolean allowActions;
    public final int firstFlag;
    public final int secondFlag;
    public final String jobId;

    public MessageRowBinder(MessageOverviewActivity messageOverviewActivity, boolean allowActions, int firstFlag, int secondFlag, String jobId) {
        super(messageOverviewActivity, R.layout.listrow_name_and_thrice_buttons, ControlButtonsHolder.class);
        this.activity = messageOverviewActivity;
        this.allowActions = allowActions;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.jobId = jobId;
    }

    @Override
    public final Object createHolder(View view) {
        // bindHolder dereferences all five views without null checks, so each of these ids must
        // exist in the row layout.
        ControlButtonsHolder holder = new ControlButtonsHolder();
        holder.titleView = (TextView) view.findViewById(R.id.textUsGrouped);
        holder.secondButton = (ImageButton) view.findViewById(R.id.followAgainImageButton);
        holder.firstButton = (ImageButton) view.findViewById(R.id.printRowImageButton);
        holder.thirdButton = (ImageButton) view.findViewById(R.id.speakRowImageButton);
        holder.fourthButton = (ImageButton) view.findViewById(R.id.deleteRowImageButton);
        return holder;
    }

    @Override
    public final void bindHolder(Object obj, Object obj2) {
        ControlButtonsHolder holder = (ControlButtonsHolder) obj;
        CoDriverItem codriverItem = (CoDriverItem) obj2;
        // Matching ignores case, so "zentrale" also counts as the central row; isCentral and
        // isDriver feed both the bold branch and the button flags below.
        boolean isCentral = codriverItem.name.equalsIgnoreCase("Zentrale") || codriverItem.name.equalsIgnoreCase(this.activity.getString(R.string.M12833));
        boolean isDriver = codriverItem.name.equalsIgnoreCase(this.activity.getString(R.string.M12831));
        // Group recipients are shown in bold; single recipients get the formatted title.
        if (isCentral || isDriver || codriverItem.name.equalsIgnoreCase("Alle") || codriverItem.name.equalsIgnoreCase(this.activity.getString(R.string.M10407)) || codriverItem.name.equalsIgnoreCase("Fahrer") || codriverItem.name.equalsIgnoreCase(this.activity.getString(R.string.M11407))) {
            holder.titleView.setText(codriverItem.name);
            holder.titleView.setTypeface(null, Typeface.BOLD);
            // Only the central row can show the second and fourth buttons, whose
            // PermissionClickListener instances differ only by the kind argument 0 or 1.
            if (isCentral) {
                if (this.allowActions) {
                    holder.secondButton.setVisibility(View.VISIBLE);
                    holder.secondButton.setOnClickListener(new PermissionClickListener(this, 0));
                }
                if (!StringUtils.isEmpty(this.jobId)) {
                    holder.fourthButton.setVisibility(View.VISIBLE);
                    holder.fourthButton.setOnClickListener(new PermissionClickListener(this, 1));
                }
            } else {
                holder.secondButton.setVisibility(View.GONE);
                holder.fourthButton.setVisibility(View.GONE);
            }
        } else {
            // Non-group rows build their title from a format resource with the name and signature
            // as its two arguments, and never show the second or fourth button.
            holder.titleView.setText(this.activity.getString(R.string.M13270, new Object[]{codriverItem.name, codriverItem.signature}));
            holder.titleView.setTypeface(null, Typeface.NORMAL);
            holder.secondButton.setVisibility(View.GONE);
            holder.fourthButton.setVisibility(View.GONE);
        }
        boolean showFirstButton = true;
        // The first button shows when firstFlag is 1 for every row, 2 for the central row only, or
        // 4 for the driver row only; any other value hides it, e.g. firstFlag 2 on a driver row
        // hides it.
        if (this.firstFlag != 1 && (this.firstFlag != 2 || !isCentral) && (this.firstFlag != 4 || !isDriver)) {
            showFirstButton = false;
        }
        if (showFirstButton) {
            holder.firstButton.setVisibility(View.VISIBLE);
            holder.firstButton.setOnClickListener(new ClickDispatcher(17, this, codriverItem));
        } else {
            holder.firstButton.setVisibility(View.GONE);
        }
        // secondFlag governs the third button by the same 1, 2 and 4 rule; a visible one gets a
        // PttTouchListener for this co-driver's id and name and is registered with the activity.
        if (this.secondFlag != 1 && (this.secondFlag != 2 || !isCentral) && (this.secondFlag != 4 || !isDriver)) {
            holder.thirdButton.setVisibility(View.GONE);
        } else {
            holder.thirdButton.setVisibility(View.VISIBLE);
            holder.thirdButton.setOnTouchListener(new PttTouchListener(this.activity, codriverItem.codriverId, codriverItem.name));
            this.activity.addPttButton(holder.thirdButton);
        }
    }
}
