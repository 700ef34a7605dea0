/*
 * Uses the activity_einsteiger_nfc layout. Each tag id given to handleTag is sent to the location
 * service through sendNewEinsteiger. A RemoteException from that call goes up to the caller.
 */
package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.os.RemoteException;

import de.sellanix.Taris.TaximeterLibrary.R;

import unnamed.ILocationService;
import unnamed.NfcForegroundActivity;

public class EinsteigerNfcActivity extends NfcForegroundActivity {

    public EinsteigerNfcActivity() {
        super(R.string.einsteigerkarte, R.menu.default_menu);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_einsteiger_nfc;
    }

    @Override
    public final void handleTag(ILocationService binder, String tagId) throws RemoteException {
        binder.sendNewEinsteiger(tagId);
    }
}
