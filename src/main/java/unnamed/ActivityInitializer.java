/*
 * Lazy factory whose invoke result depends on kind. Kind 0 reports the activity as fully drawn and
 * returns the unit value. Kind 1 returns LifecycleOwner2.createDefault for the activity. Kind 2
 * builds a SavedStateFactory from the activity's application, the activity itself and its launch
 * intent extras. Any other kind builds a dispatcher that wraps a MenuRunnable for the activity.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class ActivityInitializer implements Func0 {

    public final int kind;
    public final unnamed.LifecycleOwner2 activity;

    public ActivityInitializer(unnamed.LifecycleOwner2 activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.kind) {
            case 0:
                activity.reportFullyDrawn();
                return UnitValue.INSTANCE;
            case 1:
                return LifecycleOwner2.createDefault(activity);
            case 2: {
                unnamed.LifecycleOwner2 owner = this.activity;
                Application application = owner.getApplication();
                Intent intent = owner.getIntent();
                // An activity started without an intent, or with an intent that has no extras,
                // passes a null bundle.
                Bundle bundle = (intent == null) ? null : intent.getExtras();
                return new SavedStateFactory(application, owner, bundle);
            }
            default: {

                androidx.activity.a dispatcher = new androidx.activity.a(new MenuRunnable(this.activity, 1));
                // On API 33 and later the dispatcher is tied to the activity lifecycle through a
                // DispatcherObserver. Off the main thread, a TaskRunnable is posted to the main
                // looper instead, because lifecycle observers are added on the main thread. Below
                // API 33 no observer is attached.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!ByteUtils.areEqual(Looper.myLooper(), Looper.getMainLooper()))
                        (new Handler(Looper.getMainLooper())).post(new TaskRunnable(19, this.activity, dispatcher));
                    else {
                        unnamed.LifecycleOwner2 owner = this.activity;
                        owner.getLifecycle().addObserver(new DispatcherObserver(0, dispatcher, owner));
                    }
                }

                return dispatcher;
            }
        }
    }
}
