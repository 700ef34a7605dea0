/*
 * Lets the driver type a package trip fare on an on-screen number pad and confirm it. The price
 * TextView gets a decimal-digits filter, is passed to the NumPad as its input target, and is also
 * passed to the OK listener along with action 9.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.text.InputFilter;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Component.NumPad;
import de.sellanix.TarisMobile2.R;

import e6.OkayClickListener;

import h8.BaseActivity;

import k8.DecimalDigitsInputFilter;

public class PackagePriceTripFareActivity extends BaseActivity {

    /**
     * Initialize new PackagePriceTripFareActivity instance.
     */
    public PackagePriceTripFareActivity() {
        super(R.string.PackagePriceTripFare_Title);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        setContentView(R.layout.activity_package_price_trip_fare);

        TextView fare = (TextView) findViewById(R.id.priceView);
        // The filter has to be set before the NumPad is connected, so that input is limited from
        // the first key press.
        fare.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7,2)});
        ((NumPad) findViewById(R.id.numPad)).setInputTextView(fare);

        // OkayButton
        findViewById(R.id.done).setOnClickListener(new OkayClickListener(9, this, fare));
    }
}
