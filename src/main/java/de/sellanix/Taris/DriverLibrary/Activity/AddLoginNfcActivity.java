/*
 * NFC screen that passes each read tag id to the location service's addNfcToUser call and supplies
 * its own layout id.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.ILocationService;
import unnamed.NfcForegroundActivity;

public class AddLoginNfcActivity extends NfcForegroundActivity
{
  public AddLoginNfcActivity()
  {
    super(R.string.Menu_Title_AddLoginNfc,R.menu.default_menu);
  }

  @Override
  public void handleTag(ILocationService locationService, String tagId) throws RemoteException {
    // A RemoteException from the service call propagates to the caller.
    locationService.addNfcToUser(tagId);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_add_login_nfc;
  }
}
