/*
 * Short-lived activity that, once the service is bound, sends the request named in the intent's
 * type extra to a payment manager in a background task. It does this only if a specific payment
 * package is installed. In that case it returns and stays open. Otherwise, when no type is given,
 * the package is missing or an exception occurs, it notifies the service and finishes.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.BaseTitledActivity;
import unnamed.CabCashPaymentManager;
import unnamed.ILocationService;
import unnamed.AppLog;
import unnamed.MultiModeHandler2;
import unnamed.MultiRoleHandler;
import unnamed.PackageInstallChecker;
import unnamed.StringUtils;
import unnamed.TypedHolder2;

public class CabCashActivity extends BaseTitledActivity
{
  public CabCashActivity()
  {
    super(R.string.CabCash_Title);
    homeEnabled=false;
  }

  @Override
  public void onServiceReady() {
    // Captured up front so that both catch blocks log under the same tag.
    final String className=logTag;
    super.onServiceReady();
    try {
      final String type=launchIntent.getStringExtra("type");
      PackageInstallChecker paymentManager=new CabCashPaymentManager(this);
      // The background tasks log under the payment manager's tag, not under this activity's tag.
      final String paymentTag=paymentManager.className;
      if(type!=null) {
        // the request is only forwarded when the CabCash app is installed
        boolean available=false;
        try {
          PackageManager pm = getPackageManager();
          // From API 33 (TIRAMISU) the flags are passed through PackageInfoFlags; older levels use
          // the int overload.
          if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU)
            pm.getPackageInfo("at.swman.cabcash_rksv", PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES));
          else
            pm.getPackageInfo("at.swman.cabcash_rksv", PackageManager.GET_ACTIVITIES);
          // Reached only if getPackageInfo did not throw, which it does for a package that is not
          // installed.
          available=true;
        }
        catch(Exception ignored) {
        }
        if(available) {
          switch(type) {
            case "queued-invoices":
            StringUtils.runInBackground(new MultiModeHandler2(5, paymentManager), paymentTag, "login");
            break;

            case "login":
            StringUtils.runInBackground(new MultiRoleHandler(5, paymentManager), paymentTag, "login");
            break;

            case "logout":
            StringUtils.runInBackground(new TypedHolder2(6, paymentManager), paymentTag, "logout");
            break;
          }
          // Returns even for an unrecognised type, so the fallback below runs only when type is
          // null, the package is missing or an exception was caught.
          return;
        }
      }
    }
    catch(Exception e) {
      AppLog.error(className,"onServiceConnected (1)",e);
    }
    try {
      // The service is notified only when a binder is held; finish runs either way unless that
      // call throws.
      if(serviceBinder != null)
        ((ILocationService) serviceBinder).callbackToSecondLastListener();
      finish();
    }
    catch(Exception e) {
      AppLog.error(className,"onServiceConnected (2)",e);
    }
  }


  @Override
  public boolean onServiceRequest(Object service) throws RemoteException {
    ILocationService locationService=(ILocationService)service;
    // Refuses only when the service is neither syncing nor logged in; either state lets the
    // activity go on.
    if(!locationService.isSyncing() && !locationService.isLoggedIn()) {
      onServiceNotReady();
      return false;
    }
    return true;
  }

  /**
   * Service callbacks are ignored on this screen.
   */
  @Override
  public void onServiceCallback(final int contentId)
  {
  }
}
