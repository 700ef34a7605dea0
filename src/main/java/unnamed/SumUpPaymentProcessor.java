/*
 * Starts a payment for a job by launching a payment request URI. In mode 0, checkInstalled first
 * runs the base check. Then, if the job has tips, it opens an in-app screen with the fare with and
 * without tips; otherwise it calls bookPayment directly. bookPayment builds the VIEW intent from
 * the fare, the currency and a request id from the bound service. Other modes only run the base
 * check.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

import de.sellanix.Taris.DriverLibrary.Activity.SumUpActivity;

public final class SumUpPaymentProcessor extends PackageInstallChecker {
   public final int mode;
   public final String currency;
   public Object data;

   public SumUpPaymentProcessor(BaseTitledActivity context, JobStateManager vehicleClient, int mode) {
      // Mode 1 gives the base checker an empty package name; other modes pass a fixed one and read
      // the currency from AppUtils.getCurrencyCode().
      super(context, vehicleClient, mode == 1 ? "" : "com.kaching.merchant");
      this.mode = mode;
      switch(mode) {
      case 1:
         this.currency = "SumUpWebApiManager";
         this.data = new Gson();
         break;
      default:
         this.currency = AppUtils.getCurrencyCode();
      }

   }

   @Override
   public boolean checkInstalled(JobRecord client) {
      boolean launched = false;
      switch(this.mode) {
      case 0:
         BaseTitledActivity activity = (BaseTitledActivity)this.context;
         // The job is stored in data before the base check, so it stays there even when the check
         // fails and false is returned.
         this.data = client;
         if(super.checkInstalled(client)) {
            JobDetail detail = client.jobDetailRecord;
            if(client.tips > 0.0D) {
               Intent intent = new Intent(activity, SumUpActivity.class);
               intent.putExtra("Fare", detail.getFare());
               intent.putExtra("FareWithTips", detail.getFare() + client.tips);
               activity.launchForResult(intent, new CallbackDispatcher2(23, this, client));
            } else {
               this.bookPayment(detail.getFare(), client.id);
            }

            launched = true;
         }

         return launched;
      default:
         return super.checkInstalled(client);
      }
   }

   /**
    * amount receives the job id from checkInstalled; it is appended to the title and turned into
    * the foreign transaction id, while fare fills both amount and total.
    */
   public void bookPayment(double fare, long amount) {
      BaseTitledActivity activity = (BaseTitledActivity)this.context;
      ILocationService service = (ILocationService)activity.serviceBinder;
      // Without a bound service no request id can be created, so nothing is launched; launch
      // errors are logged rather than thrown.
      if(service != null) {
         try {
            activity.launchForResult(new Intent("android.intent.action.VIEW", Uri.parse("sumupmerchant://pay/1.0?affiliate-key=YOUR_AFFILIATE_KEY&app-id=" + activity.getString(R.string.sumup_app_id) + "&amount=" + fare + "&total=" + fare + "&currency=" + this.currency + "&title=" + activity.getString(R.string.sumup_title) + amount + "&receipt-mobilephone=&receipt-email=&foreign-tx-id=" + service.createRequestId(amount) + "&callback=mycallbackscheme://result")), new ApiRequestFactory(21, this));
         } catch (Exception e) {
            AppLog.error(this.className, "startSumUp", e);
         }
      }

   }
}
