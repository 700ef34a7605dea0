package unnamed;

import android.app.Activity;

/**
 * Acts on the answer of a screen launched for a result; kind 5 answers the request to turn
 * Bluetooth on: with the user's OK the action runs, otherwise the refusal is handled.
 */
public final class ActivityLauncher implements LocationTarget {
    public final int kind;
    public final Runnable onAccepted;
    public final Runnable onRefused;

    public ActivityLauncher(int kind, Runnable onAccepted, Runnable onRefused) {
        this.kind = kind;
        this.onAccepted = onAccepted;
        this.onRefused = onRefused;
    }

    @Override
    public void apply(Object value) {
        switch (kind) {
            case 5: {
                StartedActivityResult result = (StartedActivityResult) value;
                if (result.resultCode == Activity.RESULT_OK) {
                    onAccepted.run();
                } else if (onRefused != null) {
                    onRefused.run();
                }
                return;
            }
            default:
                return;
        }
    }
}
