/*
 * Payment-service settings screen. It loads pref_payment_service, creates a SumUpPaymentProcessor
 * for the activity, and routes changes to the pairing preference into an ActionDispatcher with
 * code 29. On each resume it runs a refresh handler through StringUtils.runSafely.
 */
package de.sellanix.Taris.DriverLibrary.Fragment.Settings;

import android.os.Bundle;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.ActionDispatcher;
import unnamed.MultiModeHandler2;
import unnamed.StringUtils;
import unnamed.SumUpPaymentProcessor;

public class PaymentServiceSettingsFragment extends BaseSettingsFragment {

    public PaymentServiceSettingsFragment() {

        super();

    }

    @Override
    public final void onCreatePreferences(String rootKey,
                                          Bundle savedInstanceState) {

        super.onCreatePreferences(rootKey, savedInstanceState);
        this.addPreferencesFromResource(R.xml.pref_payment_service);
        // The processor instance is not kept; any effect comes from its constructor alone.
        new SumUpPaymentProcessor(this.activity, null, 1);

        this.findPreferenceById(R.string.prefkey_paymentServicePairing).setOnPreferenceChangeListener(new ActionDispatcher(29, this));

    }

    @Override
    public final int getTitleRes() {

        return R.string.Settings_PaymentService;

    }

    @Override
    public final void onResume() {

        super.onResume();
        // The handler with code 24 is run through runSafely, with this fragment's tag and
        // "refresh" as labels, on every resume.
        StringUtils.runSafely(new MultiModeHandler2(24, this), this.tag, "refresh");

    }

}
