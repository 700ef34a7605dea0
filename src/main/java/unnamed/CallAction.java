package unnamed;

import android.content.Intent;
import android.net.Uri;

public final class CallAction
  implements RemoteTask
{
  public final int taskId;
  public final MobileServiceStub context;
  public final String phoneNumber;
  
  public CallAction(MobileServiceStub context, String phoneNumber, int taskId)
  {
    this.taskId = taskId;
    this.context = context;
    this.phoneNumber = phoneNumber;
  }
  
  @Override
  public final void execute()
  {
    int taskId = this.taskId;
    String phoneNumber = this.phoneNumber;
    MobileServiceStub context = this.context;
    switch (taskId)
    {
    // Id 0 only reposts this action as id 1. Any other id places the call.
    case 0: 
      StringUtils.post(new CallAction(context, phoneNumber, 1), "CallManager", "callPhoneNumber");
      return;
    default: 
      // Only spaces are stripped from the number. Placing the call needs CALL_PHONE to be granted.
      context.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber.replace(" ", ""))));
      return;
    }
  }
}
