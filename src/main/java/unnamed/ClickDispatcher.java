/*
 * One click listener class serves many screens: the int kind picks a branch of onClick, and target
 * and argument carry that branch's two objects, cast to the types the branch expects. All three
 * fields are fixed at construction, so a listener built with a kind and a mismatched pair fails
 * with ClassCastException only when it is clicked. Most branches either act on the UI directly or
 * hand a task to StringUtils.runInBackground or runSafely under the owner's log tag, and several
 * start that task only when the owner's markOnce() returns false.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.sellanix.Taris.BaseLibrary.Activity.EmergencyActivity;
import de.sellanix.Taris.BaseLibrary.Activity.MessageActivity;
import de.sellanix.Taris.BaseLibrary.Activity.SendMessageActivity;
import de.sellanix.Taris.BaseLibrary.Component.NumPad;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.PasswordDialogFragment;
import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CostCenterActivity;
import de.sellanix.Taris.DriverLibrary.Activity.DistanceActivity;
import de.sellanix.Taris.DriverLibrary.Activity.DriverNoteActivity;
import de.sellanix.Taris.DriverLibrary.Activity.EmailActivity;
import de.sellanix.Taris.DriverLibrary.Activity.FareActivity;
import de.sellanix.Taris.DriverLibrary.Activity.ReceiptEmailActivity;
import de.sellanix.Taris.DriverLibrary.Fragment.Settings.PairingDialogFragment;
import de.sellanix.Taris.TaximeterLibrary.Activity.CostActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.PackagePriceTripFareActivity;

import java.util.regex.Pattern;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The caller must pair kind with the target and argument types that its branch in onClick
     * casts to; for example kind 7 needs an EmailActivity and a Pattern.
     */
    public ClickDispatcher(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Builds a kind-14 listener; the fragment is not stored, only the two text fields, with
     * valueText as target and nameText as argument.
     */
    public ClickDispatcher(final PairingDialogFragment fragment, final EditText valueText, final EditText nameText) {
        this.kind = 14;
        this.target = valueText;
        this.argument = nameText;
    }

    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        final Object argument = this.argument;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                final TextInputDialog dialog = (TextInputDialog) target;
                final String string = ((TextView) argument).getText().toString();
                // With a voucher set, the input must be exactly 9 characters, so an 8- or
                // 10-character entry shows a toast and leaves the dialog open; without a voucher
                // any length passes.
                if (dialog.voucher != null) {
                    if (string.length() != 9) {
                        AppUtils.showToast(R.string.DBVoucher_Length);
                        return;
                    }
                }
                // Empty input returns dialog.defaultValue instead of being parsed; the result is
                // delivered before the dialog pops itself off the back stack.
                dialog.resultListener.onResult(!string.isEmpty() ? dialog.parseInput(string) : dialog.defaultValue);
                dialog.popBackStackSafely();
                return;
            }
            case 1: {
                final CheckListActivity checkListActivity = (CheckListActivity) target;
                final DatePickerFragment datePicker = (DatePickerFragment) argument;
                datePicker.show(checkListActivity.getSupportFragmentManager(), "datePicker");
                return;
            }
            case 2: {
                final CostActivity costActivity = (CostActivity) target;
                final Supplier supplier = (Supplier) argument;
                // The container is made visible before the fragment is shown in it; the Supplier
                // is called on every click, so each click asks it for a fragment again.
                costActivity.findViewById(R.id.FragmentContainer).setVisibility(View.VISIBLE);
                costActivity.showFragment((Fragment) supplier.apply(), "FragmentContainer");
                return;
            }
            case 3: {
                final CostCenterActivity costCenterActivity = (CostCenterActivity) target;
                final EditText editText = (EditText) argument;
                // The task runs only when markOnce() returns false, so the activity decides
                // whether taps after the first are ignored.
                if (!costCenterActivity.markOnce()) {
                    StringUtils.runSafely(new MultiRoleHolder(costCenterActivity, editText, false, 11), costCenterActivity.logTag, "onClick");
                }
                return;
            }
            case 4: {
                final DeviceListAdapter adapter = (DeviceListAdapter) target;
                final DeviceEntry entry = (DeviceEntry) argument;
                final BluetoothDevice device = entry.device;
                try {
                    // removeBond is looked up and invoked through reflection with no arguments;
                    // any failure is only logged, and the entry is still removed from the list and
                    // the adapter refreshed.
                    device.getClass().getMethod("removeBond", new Class[0]).invoke(device, new Object[0]);
                }
                catch (final Exception ex) {
                    AppLog.error("BluetoothDevice", "removeBond", ex);
                }
                adapter.remove(entry);
                adapter.notifyDataSetChanged();
                return;
            }
            case 5: {
                final DistanceActivity distanceActivity = (DistanceActivity) target;
                final TextView textView = (TextView) argument;
                if (!distanceActivity.markOnce()) {
                    // The typed text and the hint text are passed to the task separately.
                    StringUtils.runInBackground(new ContactJobTemplateTask(distanceActivity, textView.getText().toString(), textView.getHint().toString(), 4), distanceActivity.logTag, "setDistanceFisnish");
                }
                return;
            }
            case 6: {
                final DriverNoteActivity driverNoteActivity = (DriverNoteActivity) target;
                final EditText editText = (EditText) argument;
                if (!driverNoteActivity.markOnce()) {
                    StringUtils.runInBackground(new TaskRunner(1, driverNoteActivity, editText), driverNoteActivity.logTag, "onClick");
                }
                return;
            }
            case 7: {
                final EmailActivity emailActivity = (EmailActivity) target;
                final Pattern pattern = (Pattern) argument;
                // matches() requires the whole text to fit the pattern, not just a part of it; on
                // success the address travels to ReceiptEmailActivity under the key "mail".
                final String string = ((EditText) emailActivity.findViewById(R.id.emailText)).getText().toString();
                if (pattern.matcher(string).matches()) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("mail", string);
                    emailActivity.startNext(ReceiptEmailActivity.class, bundle);
                }
                else {
                    AppUtils.showToast(R.string.Email_Invalid);
                }
                return;
            }
            case 8: {
                final EmergencyActivity emergencyActivity = (EmergencyActivity) target;
                final GpsPositionRecord gpsPositionRecord = (GpsPositionRecord) argument;
                // The coordinates are joined with a comma and no space, so latitude 52.5 and
                // longitude 13.4 give "52.5,13.4".
                ViewUtils.openLocation(emergencyActivity, gpsPositionRecord.Latitude + "," + gpsPositionRecord.Longitude);
                return;
            }
            case 9: {
                final FareActivity fareActivity = (FareActivity) target;
                final TextView textView = (TextView) argument;
                final String string = textView.getText().toString();
                final CharSequence hint = textView.getHint();
                // A blank field or a lone comma falls back to the hint text, so an untouched field
                // sends the hint value. Parsing happens on every tap, before the markOnce() check.
                final double fare = StringUtils.parseDouble(StringUtils.isBlank(string) || string.equals(",") ? hint.toString() : string);
                if (!fareActivity.markOnce()) {
                    StringUtils.runInBackground(new FareTask(fareActivity, fare, 3), fareActivity.logTag, "setFareAndFisnish");
                }
                return;
            }
            case 10: {
                final MessageActivity messageActivity = (MessageActivity) target;
                final CoDriverItem driver = (CoDriverItem) argument;
                // The chosen CoDriverItem goes along as the "User" extra, and this activity
                // finishes right after starting SendMessageActivity.
                messageActivity.startActivity(new Intent(messageActivity.getApplicationContext(), SendMessageActivity.class).putExtra("User", driver));
                messageActivity.finish();
                return;
            }
            case 11: {
                final MessageLogger component = (MessageLogger) target;
                final MessageRecord record = (MessageRecord) argument;
                StringUtils.runInBackground(new TaskRunner(21, component, record), component.tag, "playImageButton.onClick");
                return;
            }
            case 12: {
                final NumPad numPad = (NumPad) target;
                final TextView textView = (TextView) argument;
                // The last character is removed on the UI thread first; the follow-up task then
                // runs in the background.
                numPad.deleteLastChar(textView);
                StringUtils.runInBackground(new AreaSelectTask(10, 6, numPad), "NumPad", "vibrate");
                return;
            }
            case 13: {
                final PackagePriceTripFareActivity activity = (PackagePriceTripFareActivity) target;
                final TextView textView = (TextView) argument;
                final String string = textView.getText().toString();
                // Blank input or a lone comma is ignored. Otherwise the clicked view is disabled
                // before the background task starts, so it cannot be tapped again meanwhile; the
                // task receives that view.
                if (!StringUtils.isBlank(string) && !string.equals(",")) {
                    view.setEnabled(false);
                    StringUtils.runInBackground(new ActionTask(activity, string, view, 21, false), activity.logTag, "sendFlatRateTrip");
                }
                return;
            }
            case 14: {
                final EditText valueText = (EditText) target;
                final EditText nameText = (EditText) argument;
                final String value = valueText.getText().toString();
                // The name must keep at least 3 characters after trimming, so "  ab " is rejected;
                // a long enough name with an empty value shows the missing-code toast.
                if (nameText.getText().toString().trim().length() < 3) {
                    AppUtils.showToast(R.string.Pairing_UserIdTooShort);
                }
                else {
                    if (!TextUtils.isEmpty(value)) {
                        throw null;
                    }
                    AppUtils.showToast(R.string.Pairing_CodeMissing);
                }
                return;
            }
            case 15: {
                final PasswordDialogFragment passwordDialogFragment = (PasswordDialogFragment) target;
                final EditText editText = (EditText) argument;
                // The dialog is dismissed before the comparison, so it closes whether or not the
                // entry equals initialValue; only a mismatch reaches the settings activity.
                passwordDialogFragment.dismiss();
                if (!editText.getText().toString().equals(passwordDialogFragment.initialValue)) {
                    passwordDialogFragment.settingsActivity.onPasswordMismatch();
                }
                return;
            }
            case 16: {
                final MessageBar bar = (MessageBar) target;
                final ActionClickListener tappedListener = (ActionClickListener) argument;
                // The wrapped listener runs first, and only then is the bar dismissed with code 1.
                tappedListener.onClick(view);
                bar.dispatchDismiss(1);
                return;
            }
            // Every kind outside 0 to 16 lands here and must carry a MessageRowBinder and a
            // CoDriverItem.
            default: {
                final MessageRowBinder component = (MessageRowBinder) target;
                final CoDriverItem driver = (CoDriverItem) argument;
                StringUtils.runInBackground(new MultiTask(1, component, driver), "MessageRowBinder", "startSendMessageActivity");
                return;
            }
        }
    }
}
