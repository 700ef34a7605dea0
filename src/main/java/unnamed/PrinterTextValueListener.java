package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.preference.Preference;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;

/**
 * A printer text setting (the invoice text or header): its preference opens an input with the
 * stored text; the confirmed text is stored under keyId and shown as the summary.
 */
public final class PrinterTextValueListener implements RemoteTask {
    public final BaseSettingsFragment fragment;
    public final AppConfig config;
    public final int keyId;
    public final int titleId;
    public final Preference preference;

    public PrinterTextValueListener(BaseSettingsFragment fragment, AppConfig config, int keyId, int titleId, Preference preference) {
        this.fragment = fragment;
        this.config = config;
        this.keyId = keyId;
        this.titleId = titleId;
        this.preference = preference;
    }

    @Override
    public void execute() {
        final EditText input = new EditText(this.fragment.activity);
        input.setText(this.config.getString(this.keyId, R.string.pkey_printerCustomInvoiceDefault));
        new AlertDialog.Builder(this.fragment.activity)
                .setTitle(this.titleId)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        config.putString(keyId, text);
                        preference.setSummary(text);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
