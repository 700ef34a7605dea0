package unnamed;

import android.location.Location;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;

/**
 * Base of the PayPal payment screens (QR code, WhatsApp link). onPrepare collects what the
 * request body carries, the views being ready starts the subclass's request, and the answers come
 * back through handleStatus: a shown code or sent link shows the content, a paid transaction is
 * booked on the job.
 */
public abstract class BasePayPalActivity extends PaymentActivityBase {
    /** Where the state of a PayPal transaction is asked for, by its token, under payPalUrl(). */
    public static final String RESULT_URL = "result?token=";

    /** The PayPal service's address: the payPalUrl setting, else the service's own. */
    public static String payPalUrl() {
        return AppContext.application.settings.getString(de.sellanix.Taris.DriverLibrary.R.string.prefkey_payPalUrl, de.sellanix.Taris.DriverLibrary.R.string.pkey_payPalUrlDefault);
    }

    public long driverId;
    public long tourId;
    public double latitude;
    public double longitude;
    public String clientId;
    /** The transaction's token, known once the code or link is out. */
    public String token;
    public String transactionId;
    public String stateTicks;
    public ImageView qrImage;

    public BasePayPalActivity(int titleResId, int layoutResId) {
        super(titleResId, layoutResId);
    }

    public abstract void startPaymentRequest();

    @Override
    public void onPrepare() throws RemoteException {
        JobRecord job = this.currentStep;
        this.tourId = job.tourId;
        this.clientId = String.valueOf(job.jobDetailRecord.clientId);
        this.stateTicks = "0";
        ILocationService service = (ILocationService) this.serviceBinder;
        Location location = service == null ? null : service.getLastLocation();
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
        }
    }

    @Override
    public void onCleanup() {
        super.onCleanup();
        // The code is shown in the logo's place once it arrives.
        this.qrImage = this.logoImage;
    }

    @Override
    public final void onViewsReady() {
        startPaymentRequest();
    }

    public void showContent() {
        this.contentGroup.setVisibility(View.VISIBLE);
    }

    /** Starts asking for the transaction's state under token. */
    public final void requestResult(String token) {
        this.token = token;
        StringUtils.runInBackground(new TransactionCallback(this, 3), this.logTag, "setTokenAndGetResult");
    }

    /**
     * A status of the request: success without done means the code or link is out, so the content
     * is shown; done means PayPal reported the transaction paid, which is booked on the job.
     */
    public final void handleStatus(int messageId, boolean success, boolean done) {
        setState(messageId, success, done);
        if (success && !done) {
            StringUtils.post(this::showContent, this.logTag, "showContent");
        }
        if (done) {
            JobRecord job = this.currentStep;
            this.payment = new PaymentTransaction("EUR", job.jobDetailRecord.getFare(), this.transactionId, job);
            this.updateTimer.setTransport(job, this.payment);
        }
    }
}
