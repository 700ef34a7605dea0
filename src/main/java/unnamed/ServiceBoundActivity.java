/*
 * Base activity that binds to the app's MobileService, sets up its helpers, and handles back, home
 * and activity launches. When launched from history, onCreate sends the user to the launcher
 * without binding. Otherwise it binds in the background, registers a back callback on API 33 and
 * later, and calls initState. The service listener is removed on finish, recreate and destroy.
 * Since listenerId is cleared after removal, the removal happens at most once. Subclasses supply
 * the binder interface, the listener removal and the state refresh.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import de.sellanix.Taris.BaseLibrary.Manager.AlertManager;

import java.util.UUID;

public abstract class ServiceBoundActivity extends AppCompatHostActivity {
    public final PermissionRequester serviceHost;
    public Object serviceBinder;
    public final String logTag;
    public ServiceStateManager lifecycleHelper;
    /**
     * A fresh random id for each instance, set to null once the listener has been removed.
     */
    public String listenerId;
    public ServiceBinder serviceConnection;
    public final SolverConfig activityResultManager;
    public AlertManager loadingDialogManager;
    public Intent serviceIntent;
    public AppConfig taxiContext;
    public Intent launchIntent;
    public boolean launchedFromLauncher;

    public ServiceBoundActivity() {
        this.serviceBinder = null;
        this.logTag = this.getClass().getSimpleName();
        this.listenerId = UUID.randomUUID().toString();
        this.activityResultManager = new SolverConfig(this);
        this.serviceHost = new PermissionRequester(this);
    }

    public void finishToLauncher() {
        this.launchedFromLauncher = true;
        this.finish();
    }

    public abstract boolean onServiceRequest(Object request) throws RemoteException;

    public abstract void onServiceCallback(Object request) throws RemoteException;

    @Override
    public final void attachBaseContext(Context context) {
        // The settings are read before super.attachBaseContext because the wrapped base context is
        // built from them.
        this.taxiContext = AppContext.app.settings;

        super.attachBaseContext(ActionDispatcher2.wrapContext(context, this.taxiContext));
    }

    @Override
    public void finish() {
        this.unregisterServiceListener();

        super.finish();
    }

    public boolean allowsBackNavigation() {
        return true;
    }

    public boolean isBackBlocked() {
        return false;
    }

    public int getBackPriority() {
        return 0;
    }

    @Override
    public final void onBackPressed() {
        // From API 33 the default back action always runs. Below that it runs only when
        // isBackBlocked is false and allowsBackNavigation is true; isBackBlocked is checked first
        // and may close a drawer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || (!this.isBackBlocked() && this.allowsBackNavigation()))
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state is passed as null, so the superclass never restores from a saved bundle.
        super.onCreate(null);

        this.launchIntent = this.getIntent();
        this.lifecycleHelper = (new ServiceStateManager(this, this.taxiContext));
        this.loadingDialogManager = (new AlertManager(this));
        // For a history launch, startLauncher runs instead of binding, and initState is not
        // called.
        if ((this.launchIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            this.startLauncher();
        } else {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                TransitionHelper.applyTransition(this, 0);
            else
                this.overridePendingTransition(R.anim.slide_in_left, R.anim.anim_left);

            String packageName = this.getApplicationContext().getPackageName();
            // The target service is "<package>.MobileService" inside the app's own package.
            this.serviceIntent = new Intent().setClassName(packageName, packageName + ".MobileService");
            StringUtils.runInBackground(new BindOrLaunchAction(this, 0), this.logTag, "bindService");
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU)
                this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(this.getBackPriority(), new BackInvokeCallback(1, this));
            this.initState();
        }
    }

    public abstract void onServiceError(int errorCode, String message);

    public abstract ILocationService asBinderInterface(IBinder iBinder);

    public abstract void initState();

    public abstract void unregisterListener(Object request) throws RemoteException;

    @Override
    public void onDestroy() {
        // Open dialogs are dismissed before the service is unbound. An exception from dismiss is
        // ignored, and the reference is still cleared.
        this.lifecycleHelper.dismissDialog();
        AlertManager manager = this.loadingDialogManager;
        AppAlertDialog dialog = manager.dialog;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            manager.dialog = null;
        }

        if (this.serviceBinder != null) {
            this.unregisterServiceListener();
        }
        if (this.serviceConnection != null) {
            this.unbindService(this.serviceConnection);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes through the back dispatcher only when navigation is allowed. Every item is
        // reported as handled.
        if (id == android.R.id.home) {
            if (this.allowsBackNavigation())
                this.getOnBackPressedDispatcher().onBackPressed();
        } else
            this.onMenuItemSelected(item.getItemId());

        return true;
    }

    public void onMenuItemSelected(int itemId) {

    }

    /**
     * Runs once bound, after onServiceRequest returned true.
     */
    public void onServiceReady() {
    }

    public final void replaceFragment(int containerId, Fragment fragment, String tag) {
        this.getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commit();
    }

    @Override
    public void onPause() {
        super.onPause();

        ServiceStateManager helper = this.lifecycleHelper;
        // The dialog is dismissed only while the helper is attached. Deferred dialogs are set up
        // to come back on resume.
        if (helper.attached) {
            helper.attached = false;
            helper.dismissDialog();
            if (helper.deferred)
                helper.restoreDialogOnResume();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            TransitionHelper.applyTransition(this, 1);
        else
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.anim_left);
    }

    /**
     * Drops the binder, stops the service and clears the intent.
     */
    public void onServiceDisconnected(ComponentName componentName) {
        this.serviceBinder = null;
        this.stopService(this.serviceIntent);
        this.serviceIntent = null;
    }

    public abstract void updateAllStates();

    @Override
    public void onStart() {
        // A history launch is checked again here, and the activity finishes toward the launcher.
        if ((this.launchIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            this.finishToLauncher();
        }
        super.onStart();
    }

    @Override
    public final void recreate() {
        this.unregisterServiceListener();
        super.recreate();
    }

    public final void unregisterServiceListener() {
        try {
            if (this.serviceBinder != null && this.listenerId != null) {
                this.unregisterListener(this.serviceBinder);
                this.listenerId = null;
            }
        } catch (Exception ex) {
            AppLog.logError(this.logTag, "removeServiceListener", ex);
        }

    }

    @Override
    public void startActivity(Intent intent) {
        String tag = this.logTag;

        try {
            // SINGLE_TOP and REORDER_TO_FRONT are added to every intent, so an existing instance
            // is brought forward instead of being stacked again.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            super.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // A missing activity is logged only when isUnresolvable returns true. Other
            // failures become warnings naming the target class. Neither failure is rethrown.
            if (FieldModulus.isUnresolvable(this, intent))
                AppLog.logError(tag, "startActivity (1)", ex);
        } catch (Exception ex) {
            String className = intent.getComponent() == null ? "null" : intent.getComponent().getClassName();
            AppLog.report(tag, "startActivity (2)", ex, className, true);
        }
    }

    public void startLauncher() {
        this.launchedFromLauncher = true;
        StringUtils.runInBackground(new BindOrLaunchAction(this, 1), this.logTag, "startLauncherActivity");
    }

    public void launchForResult(Intent intent, LocationTarget listener) {
        SolverConfig resultManager = this.activityResultManager;
        // The listener is stored on the shared manager, so a second launch before a result arrives
        // replaces the first listener.
        resultManager.listener = listener;

        StringUtils.runInBackground(new TaskDispatcher4(0, resultManager, intent), "ActivityResultManager", "launch");
    }
}
