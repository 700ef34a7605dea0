package unnamed;

import android.os.Bundle;

/**
 * A card payment request for the external payment app: amount and tip, the booking time of the
 * job, a transaction id, and how the app is to run (start and finish by itself, return the
 * result). build gives the extras the app's intent carries.
 */
public final class PaymentRequest {
    public boolean autoStart;
    public boolean autoFinish;
    public boolean returnResult;
    public long bookingTime;
    public int paymentType;
    public String transactionId;
    public boolean tipIncluded;
    public double tipAmount;
    public String amount;
    public int quantity;
    public int protocolVersion;
    public int copies;

    public Bundle build() {
        Bundle extras = new Bundle();
        extras.putBoolean("autoStart", autoStart);
        extras.putBoolean("autoFinish", autoFinish);
        extras.putBoolean("returnResult", returnResult);
        extras.putLong("bookingTime", bookingTime);
        extras.putInt("paymentType", paymentType);
        extras.putString("transactionId", transactionId);
        extras.putBoolean("tipIncluded", tipIncluded);
        extras.putDouble("tipAmount", tipAmount);
        extras.putString("amount", amount);
        extras.putInt("quantity", quantity);
        extras.putInt("protocolVersion", protocolVersion);
        extras.putInt("copies", copies);
        return extras;
    }
}
