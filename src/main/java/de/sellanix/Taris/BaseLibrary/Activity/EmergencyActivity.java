/*
 * Shows an emergency report built entirely from launch-intent extras: the creation time, vehicle
 * name, user name and an optional GPS position with its own timestamp. The position arrives as a
 * serialized GpsPositionRecord. When the record has a position, the coordinates go on a button
 * whose click dispatcher carries that record. When it has none, the two table rows for position
 * and position time are hidden. Both timestamps go through getDateString, which parses them with
 * dateFormat and shows them with displayDateFormat.
 */
package de.sellanix.Taris.BaseLibrary.Activity;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.ClickDispatcher;
import unnamed.DrawerMenuActivity;
import unnamed.GpsPositionRecord;
import unnamed.AppLog;

public class EmergencyActivity extends DrawerMenuActivity {
    /**
     * Pattern the intent's date strings must follow: day.month.year, then hours:minutes:seconds.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
    /**
     * Display pattern: the same fields, with the time first and the date second.
     */
    public final SimpleDateFormat displayDateFormat = new SimpleDateFormat("HH:mm:ss dd.MM.yyyy", Locale.getDefault());

    public EmergencyActivity() {
        super(R.string.emergency_message, R.menu.menu_back);
    }

    /**
     * Looks up the extra under key, parses it with dateFormat and formats the result with
     * displayDateFormat. A missing extra, a null parse result or a parse exception (which is
     * logged) all give "N/A".
     */
    public final String getDateString(String key) {
        var dateStr = launchIntent.getStringExtra(key);

        if (dateStr != null) {
            try {
                var date = dateFormat.parse(dateStr);
                if (date != null) {
                    return displayDateFormat.format(date);
                }
            } catch (Exception e) {
                AppLog.error(logTag, "getDateString", e);
            }
        }

        return "N/A";
    }

    @Override
    public final void initState() {
        super.initState();

        setContentView(R.layout.activity_emergency);

        Serializable serializable;

        // On API 34 and later the typed lookup returns only a GpsPositionRecord. Older versions
        // use the untyped lookup and drop any value of another type, so the cast below cannot
        // fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            serializable = launchIntent.getSerializableExtra("GpsPosition", GpsPositionRecord.class);
        } else {
            serializable = launchIntent.getSerializableExtra("GpsPosition");

            if (!GpsPositionRecord.class.isInstance(serializable)) {
                serializable = null;
            }
        }

        // A missing or wrong-typed extra becomes a default GpsPositionRecord, so hasPosition alone
        // decides what is shown.
        var gpsPosition = (GpsPositionRecord) (serializable == null ? new GpsPositionRecord() : serializable);

        var table1 = (TableRow) findViewById(R.id.TABLE1);
        var table2 = (TableRow) findViewById(R.id.TABLE2);
        var location = (Button) findViewById(R.id.location);
        var locationTimeStamp = (TextView) findViewById(R.id.locationTimeStamp);

        // Without a position, both rows are hidden, so the location button and its timestamp never
        // appear unset.
        if (!gpsPosition.hasPosition()) {
            table1.setVisibility(View.GONE);
            table2.setVisibility(View.GONE);
        } else {
            location.setText(
                getString(R.string.coordinates, gpsPosition.Latitude, gpsPosition.Longitude)
            );

            location.setOnClickListener(new ClickDispatcher(8, this, gpsPosition));

            locationTimeStamp.setText(getDateString("LocationTimeStamp"));
        }

        var createDate = (TextView) findViewById(R.id.createDate);
        var vehicleName = (TextView) findViewById(R.id.vehicleName);
        var userName = (TextView) findViewById(R.id.userName);
        createDate.setText(getDateString("CreateDate"));
        vehicleName.setText(launchIntent.getStringExtra("VehicleName"));
        userName.setText(launchIntent.getStringExtra("UserName"));
    }
}
