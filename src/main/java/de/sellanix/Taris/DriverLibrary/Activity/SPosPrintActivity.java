package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Intent;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.ApiRequestFactory;
import unnamed.ContactJobTemplateTask;
import unnamed.DrawerMenuActivity;
import unnamed.PaymentAppClient;
import unnamed.ReconciliationHandler;

public class SPosPrintActivity extends DrawerMenuActivity {
    public static final int NONE = 0;

    @Override
    public final void updateAllStates() {
        super.updateAllStates();
        PaymentAppClient client = new PaymentAppClient(this, null);
        ApiRequestFactory callback = new ApiRequestFactory(10, this);
        // Every state update sends a new connect intent carrying the client's app id. The app's
        // answer goes, as the reconciliation's does, through the result chain to
        // ReconciliationHandler, which wraps callback code 10.
        Intent connect = new Intent("de.spayment.akzeptanz.S_SWITCH_CONNECT").putExtra("APP_ID", client.appId);
        client.sendIntent(connect, new ContactJobTemplateTask(client, new ReconciliationHandler(client, callback, 0), connect));
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_taximeter_shift_print);
    }

    public SPosPrintActivity() {
        super(R.string.Menu_Title_SPosPrint, R.menu.default_menu);
    }
}
