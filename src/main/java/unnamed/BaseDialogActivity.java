package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

public abstract class BaseDialogActivity extends JobFinishingStepActivity {

    public ImageView logoImage;
    public TextView titleText;
    public boolean flag;
    public ImageView hintImage;
    public Group contentGroup;
    public Button secondaryButton;
    public Button primaryButton;
    /** The progress dialog resetViews shows; ViewUpdateTask stops it once the state is known. */
    public ServiceStateManager spinner;
    public Resources resources;

    /**
     * Views must be looked up before resetViews, which reads titleText, hintImage and
     * contentGroup; so they are bound as soon as the layout is set. resetViews (and with it the
     * screen's request in onViewsReady) waits until the service is bound and onPrepare has run.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        logoImage = (ImageView) findViewById(R.id.logoView);
        hintImage = (ImageView) findViewById(R.id.hintImage);
        titleText = (TextView) findViewById(R.id.titleText);

        primaryButton = (Button) findViewById(R.id.cancelButton);
        primaryButton.setOnClickListener(new ClickHandler(this, 0));

        secondaryButton = (Button) findViewById(R.id.actionButton);
        secondaryButton.setOnClickListener(new ClickHandler(this, 1));

        contentGroup = (Group) findViewById(R.id.contentGroup);
        spinner = lifecycleHelper;
        resources = getResources();
    }

    @Override
    public void onPrepareDone() {
        resetViews();
    }

    public boolean finishRequested;

    /**
     * Closes the screen once; a second request while it closes does nothing.
     */
    public void requestFinish() {
        if (!this.finishRequested) {
            this.finishRequested = true;
            finish();
        }
    }

    @Override
    public void onCleanup() {
    }

    public int getLayoutId() {
        return R.layout.activity_dialog;
    }

    public void hidePrimaryButton() {
        // GONE, so the button takes no layout space.
        primaryButton.setVisibility(View.GONE);
    }

    /**
     * Returns no callback by default, so resetViews attaches no cancel listener.
     */
    public RemoteTask createCancelCallback() {
        return null;
    }


    public void setState(int messageId, boolean success, boolean done) {
        // The update is posted through TaskRunner under this activity's tag instead of being
        // applied directly.
        StringUtils.post(new ViewUpdateTask(this, messageId, success, done), this.logTag, "setState");
    }

    public void resetViews() {
        titleText.setText("");
        hintImage.setVisibility(View.GONE);
        contentGroup.setVisibility(View.GONE);

        ServiceStateManager helper = this.lifecycleHelper;
        int titleResId = getTitleResId();
        RemoteTask callback = createCancelCallback();
        // The dialog is shown first so that helper.dialog exists before the listener is attached.
        // A null dialog or callback skips the listener.
        helper.showDialog(titleResId, true);
        Dialog dialog = (AlertDialog) helper.dialog;
        if (dialog != null && callback != null) {
            dialog.setOnCancelListener(new CancelListener(callback));
        }
        // The subclass hook runs last, after the views are cleared and the dialog is shown.
        onViewsReady();
    }


    @Override
    public void initState() {
        // Superclass setup runs before the layout, and getLayoutId may be overridden.
        super.initState();
        setContentView(getLayoutId());
    }


    public abstract Class getActivityClass();

    public abstract int getTitleResId();

    public abstract void onViewsReady();

    public BaseDialogActivity(int accessKind, int titleResId) {
        super(accessKind, titleResId);
    }
}
