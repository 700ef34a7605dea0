/*
 * Click handler for a contact info fragment, where the action code picks the behavior. Action 0
 * opens PickUpSignActivity with the contact's name and note as its Text extra. Any other action
 * runs the contact removal in the background through an ActionDispatcher labelled removeContact.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import de.sellanix.Taris.WorkflowLibrary.Activity.PickUpSignActivity;

public final class ClickActionListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ContactDetails contact = (ContactDetails) this.activity.data;
                // First name Ann, last name Lee and note Gate 4 give "Ann Lee", a newline, then
                // "Gate 4". An empty or null note leaves just the name.
                String text = contact.firstName + " " + contact.lastName;
                if (!StringUtils.isNullOrEmpty(contact.note))
                    text = DimensionType.builderOf(text)
                            .append(StringUtils.isNullOrEmpty(text) ? "" : "\n").append(contact.note).toString();

                // trim removes the lone space that remains when both names are empty, along with
                // any other leading or trailing whitespace.
                this.activity.startActivity((new Intent(this.activity.hostActivity, PickUpSignActivity.class)).putExtra("Text", text.trim()));
                return;
            default:

                ContactInfoFragment activity = this.activity;
                StringUtils.runInBackground(new ActionDispatcher(0, activity), this.activity.tag, "removeContact");
        }
    }

    public final int action;
    public final ContactInfoFragment activity;

    public ClickActionListener(ContactInfoFragment activity, int act) {
        super();
        this.action = act;
        this.activity = activity;
    }
}
