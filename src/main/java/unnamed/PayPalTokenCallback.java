package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.PayPalWhatsAppActivity;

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
    PayPalWhatsAppActivity activity = this.activity;
    // The token is stored before the task starts, so the task reads the new value.
    activity.requestResult(tokenValue);
  }
  
  @Override
  public void handle(Object trackId, Object provider, Object actual)
  {
    // All three arguments are unboxed, so a null argument throws NullPointerException.
    int trackValue = (Integer)trackId;
    boolean providerFlag = (Boolean)provider;
    boolean actualFlag = (Boolean)actual;
    activity.handleStatus(trackValue, providerFlag, actualFlag);
  }
}
