package unnamed;

import android.os.Build;
import android.view.View;

import de.sellanix.Taris.BaseLibrary.Activity.MessageOverviewActivity;

/**
 * Id 0 requests CAMERA access. Any other id requests CALL_PHONE and then dials jobId.
 */
public final class PermissionClickListener
  implements View.OnClickListener
{
  public final int actionId;
  public final MessageRowBinder owner;
  
  public PermissionClickListener(MessageRowBinder owner, int actionId)
  {
    this.actionId = actionId;
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view)
  {
    int actionId = this.actionId;
    boolean proceed = true;
    MessageRowBinder owner = this.owner;
    switch (actionId)
    {
    case 0: 
    {
      PermissionRequester requester = owner.activity.serviceHost;
      MessageRowAction action = new MessageRowAction(owner, 0);
      String[] permissions = { "android.permission.CAMERA" };
      PermissionTask fallback = new PermissionTask(requester, 5);
      // The action and the fallback are stored on the requester before any permission request is
      // made.
      requester.currentState = action;
      requester.pendingFuture = fallback;
      // Below API 23 permissions are granted at install, so the request is skipped and proceed
      // stays true.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      {
        requester.addMissingPermissions(permissions);
        proceed = requester.requestNextPermission();
      }
      // When requestNextPermission returns false, nothing is posted here.
      if (proceed) {
        StringUtils.post(new PermissionTask(requester, 3), "PermissionManager", "startRunnable");
      }
      return;
    }
    default: 
    {
      MessageOverviewActivity activity = owner.activity;
      String jobId = owner.jobId;
      PermissionRequester requester = activity.serviceHost;
      // jobId is used as the phone number to dial.
      CallAction callAction = new CallAction(activity, jobId, 0);
      String[] permissions = { "android.permission.CALL_PHONE" };
      PermissionTask fallback = new PermissionTask(requester, 5);
      requester.currentState = callAction;
      requester.pendingFuture = fallback;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      {
        requester.addMissingPermissions(permissions);
        proceed = requester.requestNextPermission();
      }
      if (proceed) {
        StringUtils.post(new PermissionTask(requester, 3), "PermissionManager", "startRunnable");
      }
      return;
    }
    }
  }
}
