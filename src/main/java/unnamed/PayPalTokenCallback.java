package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.PayPalWhatsAppActivity;

import java.util.ArrayList;

/**
 * Forwards both callbacks to the activity given at construction.
 */
public final class PayPalTokenCallback
  implements LicenseCallback, LocationTarget
{
  public final PayPalWhatsAppActivity activity;
  
  public PayPalTokenCallback(PayPalWhatsAppActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void apply(Object token)
  {
    String tokenValue = (String)token;
    int defaultFlag = PayPalWhatsAppActivity.DEFAULT_FLAG;
    PayPalWhatsAppActivity activity = this.activity;
    // The token is stored before the task starts, so the task reads the new value.
    activity.token = tokenValue;
    String tag = activity.tag;
    ArrayList entries = Log3.entries;
    StringUtils.startTask(new TransactionCallback(activity, 3), tag, "setTokenAndGetResult");
  }
  
  @Override
  public void updateStatus(Object trackId, Object provider, Object actual)
  {
    // All three arguments are unboxed, so a null argument throws NullPointerException.
    int trackValue = (Integer)trackId;
    boolean providerFlag = (Boolean)provider;
    boolean actualFlag = (Boolean)actual;
    int defaultFlag = PayPalWhatsAppActivity.DEFAULT_FLAG;
    activity.handleStatus(trackValue, providerFlag, actualFlag);
  }
}
