/*
 * Takes a package-price fare typed on a number pad into priceView. A DecimalInputFilter(7, 2)
 * limits what the view accepts.
 */
package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.text.InputFilter;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Component.NumPad;
import de.sellanix.Taris.TaximeterLibrary.R;

import unnamed.ClickDispatcher;
import unnamed.DecimalInputFilter;
import unnamed.DrawerMenuActivity;

public class PackagePriceTripFareActivity extends DrawerMenuActivity {

    public PackagePriceTripFareActivity() {
        super(R.string.package_price_trip_fare, R.menu.default_menu);
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_package_price_trip_fare);
        TextView priceView = (TextView) findViewById(R.id.priceView);
        priceView.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
        ((NumPad) findViewById(R.id.numPad)).setInputTextView(priceView);
        // Done hands priceView itself to the dispatcher, so whatever the view holds at the moment
        // of the click is used.
        findViewById(R.id.done).setOnClickListener(new ClickDispatcher(13, this, priceView));
    }
}
