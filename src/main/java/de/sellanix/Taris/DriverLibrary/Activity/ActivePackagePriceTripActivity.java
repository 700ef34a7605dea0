/*
 * Shows the price of an active package trip once the service connects, with the price and a fare
 * code set in bold. onCreate only sets the layout, so the text is built in onServiceConnected,
 * where the model is read. Fare type 2 gives the code "1", type 3 gives "OP", and any other type
 * gives an empty code.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import bb.CancelClickListener;

import d9.Logger;

import de.sellanix.TarisMobile2.R;

import e8.PackageTripModel;

import h8.BaseActivity;

import java.util.Locale;

public class ActivePackagePriceTripActivity extends BaseActivity {

    /**
     * Initialize new ActivePackagePriceTripActivity instance.
     */
    public ActivePackagePriceTripActivity() {
        super(R.string.ActivePackagePriceTrip_Title);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_active_package_price_trip);
    }

    @Override
    public final void onServiceConnected()
    {
        super.onServiceConnected();
        try {
            if (model != null) {
                String fareId = "";
                // For example, with fare type 3 the code is "OP", and that substring is later
                // found in the text and made bold.
                if (((PackageTripModel) model).getFareType() == 2) {
                    fareId = "1";
                } else if (((PackageTripModel) model).getFareType() == 3) {
                    fareId = "OP";
                }
                // The price is formatted here with the same locale and two decimals so that this
                // substring can be found in the resource text and made bold.
                final String fare = String.format(Locale.getDefault(), "%.2f", ((PackageTripModel) model).getPrice());
                String fullText = getString(R.string.ActivePackagePriceTrip_Info, ((PackageTripModel) model).getPrice(), fareId);
                SpannableString spanny = new SpannableString(fullText);
                int indexOfKeyword = fullText.indexOf(fare);
                spanny.setSpan(new StyleSpan(Typeface.BOLD), indexOfKeyword, indexOfKeyword + fare.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With an empty fare code, indexOf returns 0, so this span is empty and marks
                // nothing.
                indexOfKeyword = fullText.indexOf(fareId);
                spanny.setSpan(new StyleSpan(Typeface.BOLD), indexOfKeyword, indexOfKeyword + fareId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) findViewById(R.id.priceView)).setText(spanny);
            }
        } catch (Exception exc) {
            // Any exception here, including a failed setSpan, is logged and the text is left as it
            // is. The ok button below is still wired up because it sits outside the try.
            Logger.error(tag, "onServiceConnected", exc);
        }

        // CancelButton
        findViewById(R.id.okButton).setOnClickListener(new CancelClickListener(6, this));
    }

    @Override
    public final void onAction(int action) {
        // Action 8 closes this screen. All other actions go to the base class.
        if (action == 8) {
            finish();
            return;
        }
        super.onAction(action);
    }
}
