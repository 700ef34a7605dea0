package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Intent;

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
        setContentView(2131492954);
    }

    public SPosPrintActivity() {
        super(2131886538, 2131623936);
    }
}
