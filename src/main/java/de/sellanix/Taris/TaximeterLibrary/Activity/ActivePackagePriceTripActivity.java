/*
 * Shows the running package-price trip once the location service is bound. The job id from the
 * service goes into the title, and the taximeter fare is shown with a status suffix, with both
 * parts in bold. formatPrice builds that styled text. The OK button and onResume hand their work
 * to dispatcher objects that get this activity.
 */
package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.Locale;

import de.sellanix.Taris.TaximeterLibrary.R;

import unnamed.BaseActivity;
import unnamed.CallbackDispatcher;
import unnamed.ClickListener;
import unnamed.ILocationService;
import unnamed.AppLog;
import unnamed.StringUtils;

public class ActivePackagePriceTripActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;


    public long duration;

    public ActivePackagePriceTripActivity() {
        super(R.string.package_price_trip);
    }

    /**
     * Chooses the suffix from the state: 2 gives "1", 3 gives "OP", and any other state gives an
     * empty suffix. The amount is formatted with two decimals in the default locale and bolded
     * where it appears in the resource string. This needs the resource to render the amount with
     * the same text. The suffix search starts after the amount, so for 11.00 with state 2 the "1"
     * inside "11.00" is skipped.
     */
    public static SpannableString formatPrice(ActivePackagePriceTripActivity activePackagePriceTripActivity, int state, double amount) {
        String suffix = "";
        if (state == 2) {
            suffix = "1";
        } else if (state == 3) {
            suffix = "OP";
        }
        String format = String.format(Locale.getDefault(), "%.2f", amount);
        String string = activePackagePriceTripActivity.getString(R.string.package_price_total_currency, amount, suffix);
        SpannableString spannableString = new SpannableString(string);
        int indexOf = string.indexOf(format);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexOf, format.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The suffix is searched for after the amount. With an empty suffix, indexOf returns the
        // end of the amount and this span has zero length, so nothing is bolded.
        int indexOf2 = string.indexOf(suffix, format.length() + indexOf);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexOf2, suffix.length() + indexOf2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public final long getResult() {
        return -4L;
    }

    @Override
    public final void onResume() {
        super.onResume();
        StringUtils.runSafely(new CallbackDispatcher(0, this), logTag, "onResume");
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_active_package_price_trip);
    }

    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        // Any exception from the service calls is logged, and the title and price keep their
        // current text.
        try {
            if (serviceBinder != null) {
                // The package-price job id is kept in duration. A value of 0 leaves the plain
                // title, and any other value is appended as "title: id".
                long value = ((ILocationService) serviceBinder).getPackagePriceJobId();
                this.duration = value;
                if (value != 0) {
                    setActionBarTitle(title + ": " + duration);
                }
                ((TextView) findViewById(R.id.priceView)).setText(formatPrice(this, ((ILocationService) serviceBinder).getTaximeterStatus(), ((ILocationService) serviceBinder).getTaximeterFare()));
            }
        } catch (Exception e) {
            AppLog.error(logTag, "onServiceConnected", e);
        }
        // The OK button is wired outside the try, so it works even when the binder is null or a
        // service call fails.
        findViewById(R.id.okButton).setOnClickListener(new ClickListener(0, this));
    }
}
