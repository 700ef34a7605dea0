package unnamed;


import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The activity result manager of a ServiceBoundActivity (log tag "ActivityResultManager"). It
 * registers its launcher while the activity is built; launchForResult sets the listener, and
 * TaskDispatcher4 (kind 0) starts the intent through starter. Every result goes, with its code
 * and intent (StartedActivityResult), to the listener set last.
 */
public final class SolverConfig {
    public final ServiceBoundActivity activity;
    public final ActivityStarter starter;
    public LocationTarget listener;
    /** The card payment app whose reprint the LoginTask of kind 7 starts. */
    public PackageInstallChecker installChecker;

    public SolverConfig(ServiceBoundActivity activity) {
        this.activity = activity;
        final ActivityResultLauncher launcher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // The listeners read the result code themselves (a cancel or a failure too).
                    LocationTarget target = this.listener;
                    if (target != null)
                        target.apply(new StartedActivityResult(result.getResultCode(), result.getData()));
                });
        this.starter = intent -> launcher.launch(intent);
    }
}
