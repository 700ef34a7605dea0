/*
 * Reads NFC tags while the screen is in the foreground. onCreate sets the layout and creates the
 * reader, onResume enables it, onPause disables it, and each tag delivered through onNewIntent
 * goes to HandleTag.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Intent;

import nfc.NfcReader;

import reader.ActivityNfcReader;

import scan.ScanActivity;

public class NfcContactActivity extends ScanActivity
{
    public static final int NFC_FLAGS = 0;

    public ActivityNfcReader nfcReader;

    public NfcContactActivity() { super(de.sellanix.TarisMobile2.R.string.Menu_Title_Einsteiger_NFC, 0); canScan = true; }

    @Override
    public final void onResume() {
        super.onResume();

        NfcReader reader = nfcReader;
        // The null check skips enabling when no reader has been created yet.
        if (reader != null)
            reader.enable();
    }

    @Override
    public final void onPause() {
        super.onPause();

        NfcReader reader = nfcReader;
        if (reader != null)
            reader.disable();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The result callback does nothing, so the outcome of HandleTag is dropped.
        NfcReader.handleIntent(intent, tag -> HandleTag(tag, t -> {}));
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        setContentView(de.sellanix.TarisMobile2.R.layout.activity_einsteiger_nfc);

        // NFC
        nfcReader = new ActivityNfcReader(this);
    }

    @Override
    public final void onSecondaryAction() {}

    @Override
    public final void onPrimaryAction() {}
}
