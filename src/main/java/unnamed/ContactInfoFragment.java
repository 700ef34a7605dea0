/*
 * A fragment with two modes, set by whichever constructor is used. Mode 1 takes a list and a
 * ProfileFieldSetter and shows an option list built from a copy of that list, filled by a
 * background task, with an OK button. Mode 0 takes ContactDetails and a JobRecord and builds a
 * contact table: fixed fields first, then each contact string sorted by regular expressions into
 * landline, mobile, email, phone or other rows, then the website. It also wires a pick-up button
 * and a remove button. addInfoRow skips empty values and turns rows with an icon into buttons.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ContactInfoFragment extends BaseFragment {
    public final int mode;
    public final Object data;
    public final Object extra;

    public ContactInfoFragment(final ArrayList list, final ProfileFieldSetter setter) {
        this.mode = 1;
        // The list is copied, so later changes by the caller do not reach the adapter.
        this.extra = new ArrayList(list);
        this.data = setter;
    }

    public ContactInfoFragment(final ContactDetails data, final JobRecord job) {
        this.mode = 0;
        this.data = data;
        this.extra = job;
    }

    @Override
    public final int getLayoutId() {
        return (this.mode == 0) ? R.layout.fragment_contact_details : R.layout.fragment_option_list;
    }

    @Override
    public final int getTitleId() {
        if (this.mode == 0) {
            // Mode 0 has no fixed title; setupViews sets the action bar title from the contact id
            // instead.
            return 0;
        }
        return R.string.JobForm_Options;
    }

    @Override
    public final void setupViews(final View view) {
        switch (this.mode) {
            // Every mode other than 0 lands here, which covers mode 1.
            default: {
                final ListView listView = (ListView) view.findViewById(R.id.itemList);
                final FareListAdapter adapter = new FareListAdapter(this.hostActivity, (ArrayList) this.extra);
                listView.setAdapter(adapter);
                StringUtils.runInBackground(new TaskRunner(24, this, adapter), this.tag, "onCreateView");
                view.findViewById(R.id.okButton).setOnClickListener(new ClickListener(21, this));
                return;
            }
            case 0: {
                final ContactDetails details = (ContactDetails) this.data;
                this.hostActivity.setActionBarTitle(this.getString(R.string.ContactInfo_Title, new Object[] { details.id }));
                final TableLayout tableLayout = view.findViewById(R.id.contactTable);
                final LayoutInflater layoutInflater = (LayoutInflater) this.hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // addInfoRow skips null or empty values, so absent fields add no row.
                this.addInfoRow(layoutInflater, tableLayout, R.string.ContactInfo_Name, details.name, 0);
                this.addInfoRow(layoutInflater, tableLayout, R.string.ContactInfo_Company, details.company, 0);
                this.addInfoRow(layoutInflater, tableLayout, R.string.ContactInfo_Street, details.street, 0);
                this.addInfoRow(layoutInflater, tableLayout, R.string.ContactInfo_City, details.city, 0);
                this.addInfoRow(layoutInflater, tableLayout, R.string.ContactInfo_Note, details.note, 0);
                // The checks run in order and the first match wins. A prefix of 0, followed by
                // optional separators and a digit 2 to 9, is a landline ("0300000"); the same
                // prefix followed by 1 is a mobile ("0100000"). Email is tested before the looser
                // phone pattern, and anything left over is shown as other.
                final Pattern compile = Pattern.compile("^([+49]{3}|[049]{4}|[0])[/. -]*[2-9][0-9/. -]+$");
                final Pattern compile2 = Pattern.compile("^([+49]{3}|[049]{4}|[0])[/. -]*[1][0-9/. -]+$");
                final Pattern compile3 = Pattern.compile("^([+0-9]{2,4}|[0-9]{2,4}|[0])[()\\d/. -]+$");
                final Pattern compile4 = Pattern.compile("^([_A-Za-z0-9-+.]+)@([_A-Za-z0-9-+.]+)$");
                for (final Object entry : details.contacts) {
                    final String s = (String) entry;
                    // Null or empty contact strings add no row.
                    if (!StringUtils.isNullOrEmpty(s)) {
                        if (compile.matcher(s).matches()) {
                            this.addInfoRow(layoutInflater, tableLayout, R.string.ContactInfo_Landline, s, R.drawable.ic_action_call);
                        }
                        else if (compile2.matcher(s).matches()) {
                            this.addInfoRow(layoutInflater, tableLayout, R.string.ContactInfo_Mobile, s, R.drawable.ic_action_call);
                        }
                        else if (compile4.matcher(s).matches()) {
                            this.addInfoRow(layoutInflater, tableLayout, R.string.ContactInfo_Email, s, R.drawable.ic_action_email);
                        }
                        else if (compile3.matcher(s).matches()) {
                            this.addInfoRow(layoutInflater, tableLayout, R.string.ContactInfo_Phone, s, R.drawable.ic_action_call);
                        }
                        else {
                            this.addInfoRow(layoutInflater, tableLayout, R.string.ContactInfo_Other, s, 0);
                        }
                    }
                }
                this.addInfoRow(layoutInflater, tableLayout, R.string.ContactInfo_Website, details.website, R.drawable.ic_action_web);
                view.findViewById(R.id.contactPickUpSignButton).setOnClickListener(new ClickActionListener(this, 0));
                if (((JobRecord) this.extra).contactAddedByDriver == 1) {
                    final VersionCheck flag = AppContext.instance.contactFeature;
                    // The resolved value is written back into cachedResult, so later calls pass it
                    // in.
                    final Boolean enabled = flag.isAtLeast("25.07.01", flag.cachedResult);
                    flag.cachedResult = enabled;
                    if (enabled) {
                        view.findViewById(R.id.contactRemoveButton).setOnClickListener(new ClickActionListener(this, 1));
                        return;
                    }
                }
                // The second button shows only for jobs whose contact the driver added, with the flag
                // on.
                view.findViewById(R.id.contactRemoveButton).setVisibility(View.GONE);
                return;
            }
        }
    }

    public void addInfoRow(final LayoutInflater layoutInflater, final TableLayout tableLayout, final int n, final String s, final int n2) {
        if (StringUtils.isNullOrEmpty(s)) {
            return;
        }
        // n2 is an icon resource: 0 picks the plain text row, and any other value picks a button
        // row. The row is inflated without attaching and then appended at the end of the table.
        final TableRow tableRow = (TableRow) layoutInflater.inflate((n2 == 0) ? R.layout.tablerow_jobdetail_text : R.layout.tablerow_jobdetail_button, tableLayout, false);
        final String string = this.getString(n);
        if (n2 == 0) {
            ((TextView) tableRow.findViewById(R.id.TextView_Description)).setText((CharSequence) string);
            ((TextView) tableRow.findViewById(R.id.JobDetailTextRow_TextView_Value)).setText((CharSequence) s);
        }
        else {
            ((TextView) tableRow.findViewById(R.id.TextView_Description)).setText((CharSequence) string);
            final Button button = (Button) tableRow.findViewById(R.id.JobDetailButtonRow_Button);
            button.setText((CharSequence) s);
            // The click listener gets the icon id and the value; the icon is set on the button
            // later by a task posted under this fragment's tag.
            button.setOnClickListener(new ContactClickListener(this, n2, s));
            StringUtils.post(new MultiStateHolder(this, n2, button, 3), this.tag, "setCommunicationIcon");
        }
        tableLayout.addView((View) tableRow);
    }
}
