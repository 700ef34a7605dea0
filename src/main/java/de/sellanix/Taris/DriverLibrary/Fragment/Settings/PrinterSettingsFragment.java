package de.sellanix.Taris.DriverLibrary.Fragment.Settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.preference.Preference;

import de.sellanix.Taris.BaseLibrary.Preference.CheckBoxPreference;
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
        this.addPreferencesFromResource(2132082701);

        // This preference starts enabled only if the checkbox bound in the same call reports G2 as
        // true.
        this.setPreferenceEnabled(2131886830, this.bindCheckBox(2131886836, new PrinterCheckBoxListener(this, 0)).G2);
        PrinterCheckBoxListener checkBoxListener = new PrinterCheckBoxListener(this, 1);
        this.findPreferenceById(2131886864).setOnPreferenceClickListener(new TaskDispatcher4(3, this, checkBoxListener));

        // The myPOS option is only offered when its app is installed
        boolean installed = false;
        Context context = this.activity;
        try {

            PackageManager packageManager = context.getPackageManager();
            // From API 33 on, the PackageInfoFlags overload is used; older versions take the int
            // flags.
            if (Build.VERSION.SDK_INT >= 33) {

                packageManager.getPackageInfo("com.mypos", PackageManager.PackageInfoFlags.of(1L));

            } else {

                packageManager.getPackageInfo("com.mypos", 1);

            }
            // Reached only if getPackageInfo did not throw; a missing package leaves installed
            // false.
            installed = true;

        } catch (Exception e) {

            // not installed

        }

        // myPosPreference stays null when the app is missing, which is why onResume checks
        // myPosInstalled first.
        this.myPosInstalled = installed;
        if (this.myPosInstalled) {

            this.myPosPreference = this.bindCheckBox(2131886850, new PrinterCheckBoxListener(this, 3));
            // The flag passed here is always true inside this branch.
            this.setPreferenceEnabled(2131886850, this.myPosInstalled);

        }

        this.setPreferenceEnabled(2131886838, this.bindCheckBox(2131886840, new PrinterCheckBoxListener(this, 2)).G2);

        AppConfig config = this.activity.config;
        // Both text preferences follow the same pattern: a listener tied to config and their own
        // ids, then an initial value read from config.getString.
        Preference customInvPrinterPreference = this.findPreferenceById(2131886847);
        PrinterTextValueListener valueChangeListener = new PrinterTextValueListener(this, config, 2131886847, 2131886848, customInvPrinterPreference);
        this.findPreferenceById(2131886847).setOnPreferenceClickListener(new TaskDispatcher4(17, this, valueChangeListener));
        customInvPrinterPreference.setSummary(config.getString(2131886847, 2131886846));
        Preference customInvPrinterHeaderPreference = this.findPreferenceById(2131886844);
        valueChangeListener = new PrinterTextValueListener(this, config, 2131886844, 2131886845, customInvPrinterHeaderPreference);
        this.findPreferenceById(2131886844).setOnPreferenceClickListener(new TaskDispatcher4(17, this, valueChangeListener));
        customInvPrinterHeaderPreference.setSummary(config.getString(2131886844, 2131886846));

    }

    @Override
    public final int getTitleRes() {

        return 2131886718;

    }

    @Override
    public final boolean onBackPressed() {

        // The cast relies on this id having been bound through bindCheckBox in
        // onCreatePreferences.
        CheckBoxPreference customInvPrinterPreference = (CheckBoxPreference) this.findPreferenceById(2131886836);
        CharSequence portAddress = this.findPreferenceById(2131886862).getSummary();
        // Leaving is held back while the checkbox is on and the port address is null or empty;
        // returning true consumes the back press until the confirm dialog is answered.
        if (customInvPrinterPreference.G2 && ((portAddress == null) || StringUtils.isNullOrEmpty(portAddress.toString()))) {

            this.activity.dialogHelper.showConfirm(2131886852,
                    new LoginTask(3, this, customInvPrinterPreference),
                    null);
            return true;

        } else {

            // Returning false lets normal back handling proceed.
            return false;

        }

    }

    @Override
    public final void onResume() {

        super.onResume();
        if (this.myPosInstalled) {

            // A checked myPOS option disables the four preferences below, and an unchecked one
            // enables them.
            boolean isMyPosDisabled = !this.myPosPreference.G2;
            this.setPreferenceEnabled(2131886862, isMyPosDisabled);
            this.setPreferenceEnabled(2131886832, isMyPosDisabled);
            this.setPreferenceEnabled(2131886858, isMyPosDisabled);
            this.setPreferenceEnabled(2131886868, isMyPosDisabled);

        }

        StringUtils.runSafely(new MultiModeHandler2(25, this), this.tag, "onResume");

    }

}
