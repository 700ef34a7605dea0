package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;

import unnamed.ILocationService;
import unnamed.NfcForegroundActivity;

public class AddLoginNfcActivity extends NfcForegroundActivity
{
  public AddLoginNfcActivity()
  {
    super(2131886518,2131623936);
  }

  @Override
  public void handleTag(ILocationService locationService, String tagId) throws RemoteException {
    locationService.addNfcToUser(tagId);
  }

  @Override
  public int getLayoutId() {
    return 2131492894;
  }
}
