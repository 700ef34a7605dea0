/*
 * Printer settings screen. onCreatePreferences binds checkboxes whose states enable or disable
 * dependent preferences, and wires click handlers for printer selection and for the two custom
 * invoice texts. The myPOS checkbox is bound only when the com.mypos package is found, and
 * onResume then turns the regular printer fields off while that checkbox is checked. onBackPressed
 * blocks leaving while a custom invoice printer is on but has no port.
 */
package de.sellanix.Taris.DriverLibrary.Fragment.Settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.preference.Preference;

import de.sellanix.Taris.BaseLibrary.Preference.CheckBoxPreference;
import de.sellanix.Taris.DriverLibrary.R;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.Base.BaseBluetoothSettingsFragment;

import unnamed.AppConfig;
import unnamed.LoginTask;
import unnamed.MultiModeHandler2;
import unnamed.PrinterCheckBoxListener;
import unnamed.PrinterTextValueListener;
import unnamed.StringUtils;
import unnamed.TaskDispatcher4;

public class PrinterSettingsFragment extends BaseBluetoothSettingsFragment {

    public CheckBoxPreference myPosPreference;
    public boolean myPosInstalled;

    public PrinterSettingsFragment() {

        super();

    }

    @Override
    public final void onCreatePreferences(String rootKey,
                                          Bundle savedInstanceState) {

        super.onCreatePreferences(rootKey, savedInstanceState);
        this.addPreferencesFromResource(R.xml.pref_printer);

        // The custom invoice checkbox sets whether the Bluetooth printer entry is enabled when the
        // screen is built; PrinterCheckBoxListener mode 0 receives its later changes.
        this.setPreferenceEnabled(R.string.prefkey_printerBluetooth, this.bindCheckBox(R.string.prefkey_printerCustomInvoice, new PrinterCheckBoxListener(this, 0)).isChecked());
        PrinterCheckBoxListener checkBoxListener = new PrinterCheckBoxListener(this, 1);
        this.findPreferenceById(R.string.prefkey_printerSelect).setOnPreferenceClickListener(new TaskDispatcher4(3, this, checkBoxListener));

        // The myPOS option is only offered when its app is installed
        boolean installed = false;
        Context context = this.activity;
        try {

            PackageManager packageManager = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                // From API 33 onward getPackageInfo takes a PackageInfoFlags object; older
                // versions take plain int flags.
                packageManager.getPackageInfo("com.mypos", PackageManager.PackageInfoFlags.of(1L));

            } else {

                packageManager.getPackageInfo("com.mypos", 1);

            }
            // This line is reached only when the lookup succeeded. A missing package throws
            // NameNotFoundException, which lands in the catch and leaves installed false.
            installed = true;

        } catch (Exception e) {

            // not installed

        }

        this.myPosInstalled = installed;
        // myPosPreference stays null when the app is absent; onResume checks myPosInstalled before
        // reading it.
        if (this.myPosInstalled) {

            this.myPosPreference = this.bindCheckBox(R.string.prefkey_printerMyPos, new PrinterCheckBoxListener(this, 3));
            this.setPreferenceEnabled(R.string.prefkey_printerMyPos, this.myPosInstalled);

        }

        // The footer-enabled checkbox decides whether the footer text entry can be edited;
        // listener mode 2 tracks later toggles.
        this.setPreferenceEnabled(R.string.prefkey_printerFooter, this.bindCheckBox(R.string.prefkey_printerFooterEnabled, new PrinterCheckBoxListener(this, 2)).isChecked());

        AppConfig config = this.activity.taxiContext;
        Preference customInvPrinterPreference = this.findPreferenceById(R.string.prefkey_printerCustomInvoiceText);
        // Each text preference gets its own PrinterTextValueListener, holding the config, its key,
        // its title and the preference whose summary shows the text.
        PrinterTextValueListener valueChangeListener = new PrinterTextValueListener(this, config, R.string.prefkey_printerCustomInvoiceText, R.string.Printer_CustomInvoiceText, customInvPrinterPreference);
        this.findPreferenceById(R.string.prefkey_printerCustomInvoiceText).setOnPreferenceClickListener(new TaskDispatcher4(17, this, valueChangeListener));
        // The summary shows the stored text, or the default resource when none is stored. The
        // header below uses the same default.
        customInvPrinterPreference.setSummary(config.getString(R.string.prefkey_printerCustomInvoiceText, R.string.pkey_printerCustomInvoiceDefault));
        Preference customInvPrinterHeaderPreference = this.findPreferenceById(R.string.prefkey_printerCustomInvoiceHeader);
        valueChangeListener = new PrinterTextValueListener(this, config, R.string.prefkey_printerCustomInvoiceHeader, R.string.Printer_CustomInvoiceHeader, customInvPrinterHeaderPreference);
        this.findPreferenceById(R.string.prefkey_printerCustomInvoiceHeader).setOnPreferenceClickListener(new TaskDispatcher4(17, this, valueChangeListener));
        customInvPrinterHeaderPreference.setSummary(config.getString(R.string.prefkey_printerCustomInvoiceHeader, R.string.pkey_printerCustomInvoiceDefault));

    }

    @Override
    public final int getTitleRes() {

        return R.string.Settings_Printer;

    }

    @Override
    public final boolean onBackPressed() {

        CheckBoxPreference customInvPrinterPreference = (CheckBoxPreference) this.findPreferenceById(R.string.prefkey_printerCustomInvoice);
        CharSequence portAddress = this.findPreferenceById(R.string.prefkey_printerPort).getSummary();
        // Example: with the checkbox checked and a port summary of null or "", a confirmation is
        // shown and true consumes the back press; otherwise false lets back proceed.
        if (customInvPrinterPreference.isChecked() && ((portAddress == null) || StringUtils.isNullOrEmpty(portAddress.toString()))) {

            this.activity.loadingDialogManager.showConfirm(R.string.Printer_MyPosConfirm,
                    new LoginTask(3, this, customInvPrinterPreference),
                    null);
            return true;

        } else {

            return false;

        }

    }

    @Override
    public final void onResume() {

        super.onResume();
        // Runs on every resume, so the port, copies, name and type fields follow the current myPOS
        // checkbox state.
        if (this.myPosInstalled) {

            boolean isMyPosDisabled = !this.myPosPreference.isChecked();
            this.setPreferenceEnabled(R.string.prefkey_printerPort, isMyPosDisabled);
            this.setPreferenceEnabled(R.string.prefkey_printerCopies, isMyPosDisabled);
            this.setPreferenceEnabled(R.string.prefkey_printerName, isMyPosDisabled);
            this.setPreferenceEnabled(R.string.prefkey_printerType, isMyPosDisabled);

        }

        StringUtils.runSafely(new MultiModeHandler2(25, this), this.tag, "onResume");

    }

}
